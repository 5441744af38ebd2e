/*
 * Wraps an Iterator and buffers its next two elements in next and nextnext, so a caller can look
 * two ahead and consume one at a time. Null marks the end, so a null element from the wrapped
 * iterator would look like the end.
 */
package com.brarovel.jep.configurableparser;

import java.util.Iterator;

/**
 * An iterator that can look at the next two elements before consuming them.
 *
 * @param <E> the type of the elements
 */
public class Lookahead2Iterator<E> {

	protected Iterator<E> it;
	protected E next;
	protected E nextnext;

	/**
	 * Creates the iterator.
	 * 
	 * @param it the iterator giving the elements
	 */
	public Lookahead2Iterator(Iterator<E> it) {
		this.it = it;
		// Fills both slots at once, and any slot left without an element stays null.
		next = it.hasNext() ? it.next() : null;
		nextnext = it.hasNext() ? it.next() : null;
	}

	/**
	 * @return the next element, or null at the end
	 */
	public E peekNext() {
		return next;
	}

	/**
	 * @return the element after the next one, or null when there is none
	 */
	public E nextnext() {
		return nextnext;
	}

	/**
	 * Moves on past the next element.
	 */
	public void consume() {
		next = nextnext;
		// Shifts the window by one and refills the second slot from the wrapped iterator.
		nextnext = it.hasNext() ? it.next() : null;
	}
}
