/*
 * Generates message sources from properties files, once for each service and locale pair. For each
 * pair it reads a properties file from the WEB-INF classes directory, using the CREATOR file for
 * that locale when the pair has none. It then writes a Java class of string constants and a JS
 * file of object literals. Keys split on dots: keys under SERVER become Java constants, and all
 * others are grouped by their first segment into the shared jsVariables object, which is written
 * out after the Java file.
 */
package com.zoho.sheet2app.devtools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class InternationalizationUtil
{
    private static final Logger LOGGER = Logger.getLogger(InternationalizationUtil.class.getName());
    
    public static final String FILENAME = "MessageResources";
    private String propertiesFilePath = null;
    private String relativePackagePath = "com/zoho/sheet2app/util/";
    private String javaDir = "";
    private String jsDir = "";
    /**
     * Maps each key's first segment to an object of second-segment names and values, and is
     * rebuilt for every generated file.
     */
    private JSONObject jsVariables = new JSONObject();
    
    private List<String> localesList = Arrays.asList("EN", "CN", "JP");
    private List<String> serviceList = Arrays.asList("CREATOR", "TABLES");
    
    /**
     * Sets up the paths used to generate the Java and JS message files
     *
     * @param webinfpath WEB-INF path holding the properties files
     * @param rootpath   web root path
     * @param srcPath    source path
     */
    public InternationalizationUtil(String webinfpath,String rootpath, String srcPath) throws Exception
    {
        // Only file names are appended to these directories, so rootpath and srcPath must already
        // end in a slash.
        propertiesFilePath = webinfpath+"/classes/";
        javaDir = srcPath + relativePackagePath;
        jsDir = rootpath + "js/";
    }
    
    public void internationalize()
    {
        LOGGER.log(Level.INFO,"SHEET2APP:: Creating Message files ...");
        Properties properties = new Properties();
        for(String service : serviceList){
            for(String locale : localesList){
                // Properties and jsVariables are reused across pairs, so clearing them keeps one
                // locale's keys out of the next file.
                properties.clear();
                jsVariables.clear();
                // For service TABLES and locale JP this yields MessageResources_TABLES_JP, which
                // is used for the class name and both output files.
                String fileName = FILENAME + "_" + service + "_" + locale;
                String propFilePath = propertiesFilePath + fileName + ".properties";
                File propertiesFile = new File(propFilePath);
                
                // fall back to the CREATOR messages when the service has none of its own
                if(!propertiesFile.exists())
                {
                    // Output names keep the original service, so the TABLES files then hold
                    // CREATOR messages; if this file is also absent, opening it throws and the
                    // catch below logs it.
                    String creatorFileName = FILENAME + "_CREATOR_" + locale;
                    propertiesFile = new File(propertiesFilePath+creatorFileName+".properties");
                }
                String javaFilePath = javaDir+fileName+".java";
                String jsFilePath = jsDir+fileName+".js";
                LOGGER.log(Level.INFO,"FileEncoding:: {0}",System.getProperty("file.encoding"));
                LOGGER.log(Level.INFO,"DefaultCharset:: {0}",Charset.defaultCharset());
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(propertiesFile), Charset.defaultCharset()))
                {
                    try (OutputStreamWriter javaWriter = new OutputStreamWriter(new FileOutputStream(javaFilePath), StandardCharsets.UTF_8))
                    {
                        try (OutputStreamWriter jsWriter = new OutputStreamWriter(new FileOutputStream(jsFilePath), StandardCharsets.UTF_8))
                        {
                            properties.load(reader);
                            javaWriter.write("package com.zoho.sheet2app.util; \npublic class " + fileName + "{\n\n");

                            for (Map.Entry<Object, Object> entry : properties.entrySet())
                            {
                                String key = entry.getKey().toString();
                                // A key like SERVER.saveFailed splits into SERVER and saveFailed;
                                // a key without a dot has no split[1] and throws, ending this pair
                                // through the catch.
                                String[] split = key.split("\\.");
                                // The value's bytes, encoded in the platform default charset, are
                                // decoded again as UTF-8.
                                String value = new String(entry.getValue().toString().getBytes(), StandardCharsets.UTF_8);
                                if (split[0].equals("SERVER"))
                                {
                                    // Backslashes are escaped first so the backslashes added for
                                    // quotes and line breaks are not doubled; a"b is written as
                                    // "a\"b".
                                    javaWriter.write("\tpublic static final String " + split[1] + " = \"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\";\n");
                                }
                                else
                                {
                                    // For example LABELS.title=Hi adds title: "Hi" under the
                                    // variable LABELS.
                                    addToJSFile(split[0], split[1], value);
                                }

                            }
                            javaWriter.write("\n}");
                            javaWriter.flush();
                            LOGGER.log(Level.INFO,"SHEET2APP:: Message files written... : JavaFilePath = "+javaFilePath+"; JS file path:"+jsFilePath);
                            for (String variable : jsVariables.keySet())
                            {
                                // Emits one declaration for each group, such as var LABELS =
                                // {"title":"Hi"};
                                jsWriter.write("var " + variable + " = " + jsVariables.getJSONObject(variable).toString() + ";\n\n");
                            }
                            jsWriter.flush();
                        }
                    }

                }
                catch (Exception e)
                {
                    // A failure affects only this pair; the loops go on with the next one.
                    LOGGER.log(Level.SEVERE,"SHEET2APP:: Error during messages file generation: "+e.getMessage());
                }
            }
        }
    }
    
    
    /**
     * Puts the key into the group's object, creating the group on first use; a repeated key
     * replaces the earlier value.
     */
    private void addToJSFile(String variableName, String key, String value)
    {
        if(jsVariables.has(variableName)) {
            JSONObject variable = jsVariables.getJSONObject(variableName);
            variable.put(key, value);
        } else {
            jsVariables.put(variableName, new JSONObject().put(key, value));
        }
    }
    
    public static void main(String[] args) throws Exception 
    {
        // Arguments are the web root, the WEB-INF path and the project path, and /src/ is appended
        // to the project path.
        String rootpath = args[0];
        String webinfpath = args[1];
        String srcPath = args[2]+"/src/";
        new InternationalizationUtil(webinfpath,rootpath, srcPath).internationalize();
    }
}
