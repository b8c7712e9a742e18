/*
 * Writes objects as XML by reflection over their public instance fields. Each entry point opens a
 * top-level tag without its '>'. writeFields then uses collectElementFields and isAttribute to
 * split the fields into attributes and elements. It writes the attributes into the open start tag,
 * closes it, and writes each element through writeField or writeArrayItem, which recurse for
 * values that are not text. The writer, the tab setting, the indent level and the stack of objects
 * being written are static, so each entry point replaces the writer used by every later write. Tag
 * names are the class or field name after its last '.'.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Writes the public, non-static fields of objects as XML.
 * 
 * Fields whose values are Strings, Integers or Longs are written as text
 * elements, other objects are expanded recursively (a back-reference to an
 * object being written is left out). Fields whose names start
 * with the attribute prefix and whose values are Strings or Integers are
 * written as attributes.
 */
public class XmlSerializer  {

    /**
     * Raised by writeField around each nested element, so top-level tags are written at level 0.
     */
    private static int indentLevel = 0;
    private static String header = "";
    private static Writer writer = null;
    private static String attributePrefix = "_attr_";
    private static boolean useTabs = false;
    /**
     * Used as a stack: writeFields pushes its object and pops it at the end, and writeField
     * compares values against it by identity.
     */
    private static ArrayList writing = new ArrayList(); // the objects whose fields are being written
    
    /**
     * Looked up by name on first use and kept for all later calls.
     */
    static Class stringClass;
    static Class integerClass;
    static Class longClass;
    
    /**
     * Writes an opening tag to our current writer, closing it with '>' if requested.
     */
    public static void writeOpenTag(String fragment, boolean closeTag) {
        try {
            writer.write(indent() + "<" + fragment + (closeTag ? ">" : ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void writeCloseTag(String fragment) {
        try {
            writer.write(indent() + "</" + fragment + ">");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Converts the supplied (any) object to xml-coded data.
     * 
     * @param o -
     *            the object to be converted
     * @param closeWriter -
     *            whether the writer is closed when done
     */
    public static void serialize(Object o, Writer writer, boolean closeWriter, boolean useTabs) {
        String name = "";
        
        try {
        	// The tab setting stays in effect after this call returns, including for
        	// serializeListToFile.
        	XmlSerializer.useTabs = useTabs;
            name = stripPackage(o.getClass().getName());

            XmlSerializer.writer = writer;
            writer.write(header);

            // <tag>
            writeOpenTag(name, false);
            
            // writeFields appends the attributes and the missing '>' before it writes the
            // elements.
            writeFields(o);

            // </tag>
            XmlSerializer.writeCloseTag(name);
            
        } catch (IOException e) {
            Logger.log("exception caught inside toXML()" + e);
            e.printStackTrace();
        } finally {
            
        	// The writer is closed only on request, and then also after an IOException.
        	if(closeWriter) {
        		try {
        			XmlSerializer.writer.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
    }

    public static void serializeList(ArrayList list, Writer writer, boolean closeWriter, boolean useTabs) {
        String name = "";
        
        try {
        	XmlSerializer.useTabs = useTabs;
            XmlSerializer.writer = writer;
            writer.write(header);
            
            // Each item gets its own top-level tag named after its class, with no enclosing list
            // element.
            for(int i = 0; i < list.size(); i++) {
                Object o = list.get(i);

                name = stripPackage(o.getClass().getName());

                // <tag>
                writeOpenTag(name, false);
                
                writeFields(o);

                // </tag>
                XmlSerializer.writeCloseTag(name);
            }
        } catch (IOException e) {
            Logger.log("exception caught inside toXML()" + e);
            e.printStackTrace();
        } finally {
            
        	if(closeWriter) {
        		try {
        			XmlSerializer.writer.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
    }
    
    /**
     * Writes the fields of an object to xml
     * 
     * @param o -
     *            the object to be converted
     */
    private static void writeFields(Object o) {
        // Pushed so that nested writeField calls can recognise a reference back to this object.
        writing.add(o);
        ArrayList attributes = new ArrayList();
        ArrayList fields = collectElementFields(o, attributes);

        if (attributes != null && attributes.size() > 0) {
            writeAttributes(attributes, o);
            attributes.clear();
        }
        
        XmlSerializer.closeStartTag();

        for (int i = 0; i < fields.size(); i++) {
            Field field = (Field) fields.get(i);
            try {
                Object element = field.get(o);
                // Field.toString gives the modifiers, type, declaring class and name, such as
                // "public int a.B.count", and stripPackage later keeps "count".
                String name = field.toString();

                if (element != null) {
                    Class fieldType = element.getClass();

                    // An array field produces one element per item, each named after the field,
                    // with no wrapping element.
                    if (fieldType.isArray()) {
                        element = field.get(o);
                        
                        for (int j = 0; j < Array.getLength(element); j++) {
                            writeArrayItem(field, Array.get(element, j));
                        }
                    } else {
                        if(stringClass == null) {
                            try {
                                stringClass = Class.forName("java.lang.String");
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }  
                        }
                        
                        if(integerClass == null) {
                            try {
                                integerClass = Class.forName("java.lang.Integer");
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }  
                        }

                        if(longClass == null) {
                            try {
                                longClass = Class.forName("java.lang.Long");
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }  
                        }

                        // The runtime class is tested as a supertype of String, Integer or Long,
                        // so those values, and a bare Object, are written as text through
                        // toString. Any other value is expanded into its own fields.
                        if (fieldType.isAssignableFrom(stringClass) ||
                            fieldType.isAssignableFrom(integerClass)||
                            fieldType.isAssignableFrom(longClass))
                        {
                        	writeField(false, name, element);
                        } else {
                            writeField(true, name, element);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch(Exception e) {
            	// A failure on one field is printed, and the loop goes on to the next field.
            	e.printStackTrace();
            }
        }
        writing.remove(writing.size() - 1);
    }

    private static void writeField(boolean expand, String element, Object value) throws IOException {
    	// Only expanded values are checked, so a repeated String or Integer is still written.
    	for (int i = 0; expand && i < writing.size(); i++) {
    		if (writing.get(i) == value) return; // a back-reference, such as a child's parent, is left out
    	}
    	element = stripPackage(element);
        indentLevel++;

        // Text elements get their '>' at once; expanded ones stay open so that writeFields can add
        // attributes.
        XmlSerializer.writeOpenTag(element, !expand);
        
        if(expand) {
        	writeFields(value);
        } else {
        	writer.write(indent() + TextUtil.INSTANCE.escapeXml(value.toString()));
        }
        
        XmlSerializer.writeCloseTag(element);
        indentLevel--;
    }
    
    private static void writeArrayItem(Field field, Object arrayItem) throws IOException {
        if (arrayItem == null) return; // null items are left out, as null fields are
        Class fieldType = arrayItem.getClass();
        String name = field.toString();

        if(stringClass == null) {
            try {
                stringClass = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }  
        }
        
        if(integerClass == null) {
            try {
                integerClass = Class.forName("java.lang.Integer");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }  
        }

        if(longClass == null) {
            try {
                longClass = Class.forName("java.lang.Long");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }  
        }


        
        // Items follow the same rule as plain fields: String, Integer and Long become text
        // elements.
        if (fieldType.isAssignableFrom(stringClass) ||
                fieldType.isAssignableFrom(integerClass)||
                fieldType.isAssignableFrom(longClass)) {
        
        	writeField(false, name, arrayItem);
        } else {
            writeField(true, name, arrayItem);
        }
    }

    private static void closeStartTag() {
        try {
            writer.write(">");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private static void writeAttributes(ArrayList attributes, Object o) {
        for (int i = 0; i < attributes.size(); i++) {
            Field field = (Field) attributes.get(i);
            try {
                Object attribute = field.get(o);
                String name = field.toString();
                
                // With the default prefix, a field named _attr_id holding 5 writes id = "5", with
                // spaces around '='.
                writer.write(" " + stripPackage(name).substring(attributePrefix.length()) + " = \"" +  TextUtil.INSTANCE.escapeXml(attribute.toString()) + "\"");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch(Exception e) {
            	e.printStackTrace();
            }
        }
    }

    /**
     * A null value is never an attribute. A Long is not one either, so a Long field with the
     * prefix becomes an element whose tag keeps the prefix.
     */
    private static boolean isAttribute(Object value, Field field) {
        /*
         * A field is an attribute if
         * 1) the value's class is Integer or String and
         * 2) the field's name starts with the attribute prefix
         */
    	boolean isAttribute = false;
        Class fieldType;
        
        if(value != null) {
        	fieldType = value.getClass();
        	
        	if(integerClass == null) {
        		try {
        			integerClass = Class.forName("java.lang.Integer");
        		} catch (ClassNotFoundException e) {
        			throw new NoClassDefFoundError(e.getMessage());
        		}  
        	}

        	// Integer is tested first and String only when that fails; any other class returns
        	// false before the name is checked.
        	if (!fieldType.isAssignableFrom(integerClass)) {
        		if(stringClass == null) {
        			try {
        				stringClass = Class.forName("java.lang.String");
        			} catch (ClassNotFoundException e) {
        				throw new NoClassDefFoundError(e.getMessage());
        			}  
        		}
    
        		if (!fieldType.isAssignableFrom(stringClass)) {
        			return false;
        		}
        	}
        	
        	// The prefix must start the stripped name, so _attr_id qualifies but id_attr_ does
        	// not.
        	if(stripPackage(field.toString()).indexOf(attributePrefix) == 0) {
        		return true;
        	}
        }
        
        return isAttribute;
    }

    private static String stripPackage(String fieldName) {
	    int index;
	    String name = fieldName;
	    	 		
		index = fieldName.lastIndexOf(".");
	
		if(index >= 0) {
			name = fieldName.substring(index + 1);
		}
		
		return name;
    }

    private static ArrayList collectElementFields(Object o, ArrayList attributes) {
        Class oClass = o.getClass();
        ArrayList elements = new ArrayList();
        // getFields returns the public fields, inherited ones included; static fields are skipped
        // below, so only instance fields are written.
        Field[] members = oClass.getFields();
        
        for (int i = 0; i < members.length; i++) {
            Field member = members[i];

            if (!Modifier.isStatic(member.getModifiers())) {
                try {
                    Object fieldValue = member.get(o);
                    
                    if (isAttribute(fieldValue, member)) {
                        attributes.add(member);        
                    } else {
                        // Fields with null values land here too and are then skipped by
                        // writeFields.
                        elements.add(member);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return elements;
    }

    /**
     * @return the indentation for the current level (tabs only if enabled)
     */
    private static String indent() {
        String indent = "";
        String padding = "";
        
        // Without tabs each level adds no padding, so the output is not indented.
        if(useTabs) {
        	padding = "\t";
        }
        
        for (int i = 0; i < indentLevel; i++) {
            indent += padding;
        }
        return indent;
    }
    
    public static void serializeListToFile(ArrayList o, FileWriter writer, String listStart, String listEnd) {
	    String name = "";
	    
	    try {
	        XmlSerializer.writer = writer;
	        // useTabs is not set here, so indentation follows the value left by the last serialize
	        // or serializeList call.
	        writer.write(header + "\n" + listStart);
	        
	        for(int i = 0; i < o.size(); i++) {
	            
	            Object next = o.get(i);
	            
	            name = next.getClass().getName();
	
	            name = stripPackage(name);
	            // The tag is left open so writeFields can add attributes and the closing '>'.
	            writer.write(indent() + "<" + name);
	            writeFields(next);
	            writer.write(indent() + "</" + name + ">");
	
	        }
	
	        writer.write(indent() + listEnd);
	        // The writer is closed after a successful write and also after an IOException.
	        writer.close();
	    } catch (IOException e) {
	        Logger.log("exception caught inside toXML()" + e);
	        e.printStackTrace();
	        try {
	            writer.close();
	        } catch (IOException e2) {
	            e2.printStackTrace();
	        }
	    }
	}

	/**
	 * @return Returns the attributePrefix.
	 */
	public static String getAttributePrefix() {
		return attributePrefix;
	}

	/**
	 * @param attributePrefix The attributePrefix to set.
	 */
	public static void setAttributePrefix(String attributePrefix) {
		// Null is ignored, so the previous prefix stays in use.
		if(attributePrefix != null) {
			XmlSerializer.attributePrefix = attributePrefix;
		}
	}
}
