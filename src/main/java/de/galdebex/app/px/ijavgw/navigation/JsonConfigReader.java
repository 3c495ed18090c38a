package de.galdebex.app.px.ijavgw.navigation;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.lunamas.fileproxy.files.FileStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Helper class to read json data from FileStore
 */
public class JsonConfigReader {

    private FileStore fileStore;


    /**
     * Binds to the file store of the application singleton, so the application must be created
     * before this reader.
     */
    public JsonConfigReader()
    {
        ApptitanApplication app = ApptitanApplication.getInstance();
        fileStore = FileStore.getInstance(app, app);
    }


    /**
     * reads a file and parses it to {@link JSONArray}
     * @param fileName the name of the json file
     * @return {@link JSONArray} or null.
     */
    public JSONArray readArray(String fileName)
    {
        // get current json file
        File json = resolveFile(fileName);
        // A missing file yields null rather than an exception.
        if (json == null)
            return null;

        FileReader reader = null;
        try
        {
            reader = new FileReader(json);
            JSONParser parser = new JSONParser();
            // The content is parsed by json-simple and then re-parsed into org.json through its
            // string form, so callers get org.json types. A top-level object here throws
            // ClassCastException, which is not caught.
            org.json.simple.JSONArray jsonArray = (org.json.simple.JSONArray) parser.parse(reader);
            return new JSONArray(jsonArray.toString());

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            IOUtils.closeQuietly(reader);
        }
        // Any read or parse failure is logged and reported as null.
        return null;
    }


    /**
     * reads a file and parses it to {@link JSONObject}
     * @param fileName the name of the json file
     * @return {@link JSONObject} or null.
     */
    public JSONObject readObject(String fileName)
    {
        // get current json file
        File json = resolveFile(fileName);
        if (json == null)
            return null;

        FileReader reader = null;
        try
        {
            reader = new FileReader(json);
            JSONParser parser = new JSONParser();
            // A top-level array throws ClassCastException, which is not caught.
            org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) parser.parse(reader);
            return new JSONObject(jsonObject.toString());

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            IOUtils.closeQuietly(reader);
        }
        // Any read or parse failure is logged and reported as null.
        return null;
    }


    /**
     * Looks the name up with the "json" extension and returns null when no such file is stored.
     */
    private File resolveFile(String fileName)
    {
        // get current json file
        File json;
        if (fileStore.fileExists(fileName, "json"))
            json = fileStore.getFile(fileName, "json");
        else
            return null;

        return json;
    }

}
