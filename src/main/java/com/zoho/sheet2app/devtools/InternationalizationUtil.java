/*
 * Generates message files from properties bundles, one pair for each service and locale
 * combination. internationalize reads each bundle, writes keys whose first segment is SERVER as
 * string constants into a Java class, and groups all other keys into JavaScript object literals
 * through addToJSFile. The Properties instance and the jsVariables map are shared across
 * combinations, so each pass clears both before loading. main supplies the three base paths, and
 * the constructor fixes three services and three locales, giving nine combinations per run.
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

/**
 * This class will crawl the <b>MessageResources</b> properties files and generate ".js" and ".java"
 * Messages files with messages for client-side/server-side operation.
 */
public class InternationalizationUtil
{
    private static final Logger LOGGER = Logger.getLogger(InternationalizationUtil.class.getName());

    /**
     * Base name for every bundle and output file, giving names of the form
     * MessageResources_service_locale.
     */
    public static final String FILENAME = "MessageResources";

    private String propertiesFilePath;
    private String relativePackagePath;
    private String javaDir;
    private String jsDir;
    private JSONObject jsVariables;
    private List<String> localesList, serviceList;

    public InternationalizationUtil(String webinfpath, String rootpath, String srcPath) throws Exception
    {
        // Must match the package declaration written into each generated class, or the class would
        // land in a directory that disagrees with its package.
        this.relativePackagePath = "com/zoho/sheet2app/util/";
        this.jsVariables=new JSONObject();
        this.localesList=Arrays.asList("EN","CN","JP");
        this.serviceList=Arrays.asList("CREATOR","TABLES","ZSEARCH");
        // Paths are joined by plain concatenation: webinfpath and the src base need no trailing
        // slash, but rootpath must end with one because "js/" is appended directly.
        this.propertiesFilePath = webinfpath + "/classes/";
        this.javaDir = srcPath+ this.relativePackagePath;
        this.jsDir = rootpath + "js/";
    }

    public void internationalize()
    {
        LOGGER.log(Level.INFO, "SHEET2APP:: Creating Message files ...");
        Properties properties = new Properties();
        for (String service : serviceList) {
            for (String locale : localesList) {
                properties.clear();
                jsVariables.clear();
                String fileName = FILENAME+"_"+service+"_"+locale;
                String messagesFilePath = this.propertiesFilePath + fileName + ".properties";
                File messagesFile=new File(messagesFilePath);
                if(!messagesFile.exists()){
                    // Fall back to the CREATOR messages of the same locale
                    String creatorFileName = FILENAME+"_"+"CREATOR"+"_"+locale;
                    messagesFile=new File(this.propertiesFilePath + creatorFileName + ".properties");
                }
                String javaFilePath = this.javaDir + fileName + ".java";
                String jsFilePath = this.jsDir + fileName + ".js";
                LOGGER.log(Level.INFO,"FileEncoding:: {0}", System.getProperty("file.encoding"));
                LOGGER.log(Level.INFO,"DefaultCharset:: {0}", Charset.defaultCharset());
                
                // The reader is opened first, so if neither the bundle nor its fallback exists the
                // writers are never created and no output files appear for that pair; the catch
                // logs the failure and the loop moves on.
                try (
                    InputStreamReader reader=new InputStreamReader(new FileInputStream(messagesFile), Charset.defaultCharset());
                    OutputStreamWriter javaWriter=new OutputStreamWriter(new FileOutputStream(javaFilePath),StandardCharsets.UTF_8);
                    OutputStreamWriter jsWriter=new OutputStreamWriter(new FileOutputStream(jsFilePath),StandardCharsets.UTF_8);
                ) {
                    properties.load(reader);
                    // The class is named after the bundle, which keeps it equal to the output file
                    // name, as a public Java class requires.
                    javaWriter.write("package com.zoho.sheet2app.util; \npublic class " +fileName+"{\n\n");
                    for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                        String key=entry.getKey().toString();
                        // Only the first two dot-separated segments are used, so a key like
                        // SERVER.a.b yields a constant named a.
                        String[] split=key.split("\\.");
                        String value=new String(entry.getValue().toString().getBytes(), StandardCharsets.UTF_8);
                        if(split[0].equals("SERVER")){ //Backend
                            // Backslashes are escaped first so the backslashes added for quotes
                            // and line breaks are not doubled; for example, say "hi" becomes say
                            // \"hi\".
                            javaWriter.write("\tpublic static final String "+split[1]+" = \""+value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")+"\";\n");
                        }
                        else{ //FrontEnd
                            addToJSFile(split[0],split[1],value);
                        }
                    }
                    javaWriter.write("\n}");
                    javaWriter.flush();
                    
                    String logMessage = "SHEET2APP:: Message files written... : JavaFilePath = "+javaFilePath+"; JS file path:"+jsFilePath;
                    LOGGER.log(Level.INFO,logMessage);
                    
                    // JavaScript is written only after every entry is read because one variable
                    // gathers keys from many entries; MSG.save and MSG.close together yield a
                    // single var MSG holding both keys.
                    for(String key:jsVariables.keySet()){
                        jsWriter.write("var "+key+" = "+jsVariables.getJSONObject(key).toString()+";\n\n");
                    }
                    jsWriter.flush();
                    
                }catch(Exception e) {
                    String errorMessage = "SHEET2APP:: Error during messages file generation: "+e.getMessage();
                    LOGGER.log(Level.SEVERE,errorMessage);
                } 
             }
        }
        
    }
     
    /**
     * Creates the named object on its first key and adds to it afterwards; a second key with the
     * same two segments overwrites the earlier value.
     */
    private void addToJSFile(String variableName,String key,String value)
    {
        if(jsVariables.has(variableName)){
            JSONObject variable=jsVariables.getJSONObject(variableName);
            variable.put(key, value);
        }else{
            jsVariables.put(variableName,new JSONObject().put(key, value));
        }
    }

    public static void main(String args[]) throws Exception
    {
        // Arguments are positional: the web root, the web-inf path, then the project base whose
        // src folder receives the generated Java.
        String rootpath = args[0];
        String webinfpath = args[1];
        String srcPath=args[2]+"/src/";
        
        new InternationalizationUtil(webinfpath,rootpath,srcPath).internationalize();
    }
}
