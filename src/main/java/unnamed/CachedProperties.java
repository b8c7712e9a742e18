package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class used to read and write the applications properties
 * files as a map of key/value pairs.
 * 
 * The class implements a cache to ensure that only one copy of a property set
 * is loaded into memory at a time.
 */
public class CachedProperties {

	//
	// Member variables.
	//
    
    private String fileName;
    private Map values;
    
    //Maps fileName -> this
    private static HashMap cache = new HashMap();
    
    //
    // Constructor.
    //
    
    /**
     * Use 'open' to create this class.
     */
    private CachedProperties(String fileName) {
        this.fileName = fileName;
        values = new HashMap();
    }
    
    //
    // Public methods.
    //
    
    public int size() {
        return values.size();
    }
    
    //
    // Class methods.
    //
    
    /**
     * This method opens the property set
     * identified by filename.
     * @return the property set
     */
    public static CachedProperties open(String fileName) {
        
        fileName = fileName.toLowerCase();
        
        if(cache.containsKey(fileName)) {
            return (CachedProperties) cache.get(fileName); 
        }
        
        //Construct the object and load values from disk
        CachedProperties props = new CachedProperties(fileName);
        props.load();
        
        //Cache the object
        cache.put(fileName, props);
        
        return props;
    }
    
    /**
	 * Obtains a value from the property set.
	 */
	public String get(String key) {
		return (String) values.get(key);
	}
	
	/**
	 * Adds a key value pair to the properties.
	 * Saves the properties.
	 */
	public void put(String key, String value) {
		values.put(key, value);
		this.save();
	}
	
    /**
     * Adds a map of key/value pairs.
     * Saves the properties.
     */
    public void putAll(Map values) {
        this.values.putAll(values);
        this.save();
    }
    
	/**
	 * Removes a key value pair from the properties.
	 * Saves the properties.
	 */
	public void remove(String key) {
		values.remove(key);
		this.save();
	}
	
    /**
     * Removes key/value pairs for each key listed.
     * Saves the properties.
     */
    public void removeAll(List keys) {
        
        for(int i = 0; i < keys.size(); i++) {
            values.remove(keys.get(i));
        }
        
        this.save();
    }
    
	/**
	 * Removes all key value pairs from the properties.
	 * Saves the properties.
	 */
	public void clear() {
		values.clear();
		this.save();
	}
    
    /**
     * Deletes the property set.
     */
	public void delete() {
        
	    //Remove from cache
	    cache.remove(fileName);

            File file = null;
            
            try {
                file = AppStorage.getInstance().getFile(fileName, false);
            } catch (InvalidFilenameException e) {
                e.printStackTrace();
            } catch (DeviceNotReadyException e) {
                e.printStackTrace();
            }

            
		    try {
		        
				if(file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
    /**
	 * Reads profile values into the map.
	 *
	 */
	private void load() {

		try {
			TextFileIO.readLines(
                        AppStorage.getInstance().getFile(fileName, false).getPath(), 
                        new MapLineHandler(values), "=", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes profile values out from the map.
	 *
	 */
	private void save() {
		
		try {
			TextFileIO.writeMap(AppStorage.getInstance().getFile(fileName, false).getPath(), values, "=");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
