/*
 * Fills a tree of BindableObject instances from XML by reflection, acting as the handler the
 * parser calls for each start tag, text run and end tag. Element names choose public fields of the
 * object being filled, and attributes and element text are converted to the field's primitive or
 * String type. Fields of BindableObject type, BindableObject arrays and KeyValueStore containers
 * make the binder descend into another object. Descent and return are tracked with parallel stacks
 * of parent objects, fields and saved child counts, so every start must be matched by its end for
 * the stacks to unwind. HashElement tags inside a KeyValueStore create an instance of the class
 * named by their Value attribute and store it under their Key attribute.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Stack;

// Used to populate a bound data tree from Xml
public class XmlBinder extends XmlHandler {
	
	/**
	 * The object on which the current element's name is looked up as a field; null while an
	 * element with no matching field is being skipped, and replaced by a child, array element,
	 * container or map value on each descent.
	 */
	private BindableObject currentObject=null;
	/**
	 * Parents saved on each descent and popped in endElement to return to them; a HashElement
	 * pushes its container here without a matching fieldStack entry.
	 */
	private Stack objectStack=null;
	/**
	 * Fields through which each descent was made; endElement inspects the top one to decide
	 * whether a closing tag ends a nested level.
	 */
	private Stack fieldStack=null;
	/**
	 * Parent level's childCount, pushed on each descent and restored when that level is popped.
	 */
	private Stack childCountStack=null;
	/**
	 * Open elements at the current level, counting the element that opened the level, so it
	 * returns to zero exactly when that element closes. Example: a child object's tag sets it to
	 * 1, a grandchild raises it to 2 and its end drops it to 1, then the child's end drops it to 0
	 * and the level is popped.
	 */
	private int childCount=0;
	/**
	 * Field named by the most recently started element; endElement writes collected text into it
	 * and then clears it.
	 */
	private Field currentField=null;
	/**
	 * Field matched by the attribute being applied; only meaningful inside the attribute loops.
	 */
	private Field attributeField;
	/**
	 * Non-null only from the start to the end of an element whose text is wanted, so characters
	 * drops text anywhere else.
	 */
	private StringBuffer textBuffer = null;
	/**
	 * True until the first element arrives, so the root tag's attributes are applied to the root
	 * object once.
	 */
	private boolean needsSetup = true;
	/**
	 * Static, so the prefix is shared by every binder; it is prepended to attribute names only,
	 * while element names are looked up as they are.
	 */
	private static String fieldPrefix="";
	/**
	 * KeyValueStore containers being filled; while non-empty and no map value is open, element
	 * names are not looked up as fields.
	 */
	private Stack containerStack=null;
	/**
	 * Objects created for HashElement entries that have not yet ended.
	 */
	private Stack mapValueStack=null;
	/**
	 * Index on objectStack of the container pushed by the latest HashElement; a single value, so
	 * it tracks only the most recent entry.
	 */
	private int mapDepth;
	/**
	 * True while inside a map value, letting its children be resolved as fields of that value even
	 * though containerStack is non-empty.
	 */
	private boolean inMapValue;
	
	/**
	 * Private, so binders are only made by parse, each starting at the given root with empty
	 * stacks.
	 */
	private XmlBinder(BindableObject rootObject)
	{
		currentObject=rootObject;
		objectStack = new Stack();
		childCountStack = new Stack();
		fieldStack = new Stack();
		containerStack = new Stack();
		mapValueStack = new Stack();
		childCount = 0;
		currentField = null;
		textBuffer = null;
		needsSetup = true;
		inMapValue = false;
	}
	
	//
	//  Static method used to bind an xml document to a BindableObject
	//
	public static void parse(XmlSource inStream, BindableObject rootObject, String prefix) throws XmlException, IOException
	{
		XmlParser xmlParser;
		// The prefix stays in effect after parse returns, until the next call replaces it.
		setFieldPrefix(prefix);
		xmlParser = new XmlParser();
		xmlParser.setHandler(new XmlBinder(rootObject));
		try {
			// Events arrive in startElement, characters and endElement in document order, and the
			// root object is filled in place.
			xmlParser.parse(inStream);
		}
		finally { // the document is closed also when it fails to parse
			// Both the byte stream and the reader of the source are closed when present, whichever
			// one the parser used.
			InputStream tempInput = inStream.getInputStream();
			if (tempInput!= null)
				tempInput.close();
			
			Reader tempReader = inStream.getReader();
			if (tempReader != null)
				tempReader.close();
		}
	}
	
	public static void parse(XmlSource inStream, BindableObject rootObject) throws XmlException, IOException
	{
		// An empty prefix means attribute names must match field names exactly.
		XmlBinder.parse(inStream, rootObject, "");
	}
	
	/**
	 * Looks up a public field, inherited ones included, by element name. When none exists the
	 * current object is parked with the current count and currentObject becomes null, so the
	 * element and everything inside it bind nothing until endElement restores the object at that
	 * same count.
	 */
	private Field findField(Class inCl, String inField)
	{
		Field outF=null;
		try {
			if (outF==null)
				outF = inCl.getField(inField);
		}
		catch (Exception e) {
			// remember the object so it can be restored when this element ends
			pendingObject = currentObject;
			pendingDepth = childCount;
			currentObject = null;
			System.err.println("missing field "+inField);
		}
		return outF;
	}
	
	/**
	 * The same public-field lookup for attributes, except that a missing field just yields null,
	 * which setFieldValue treats as nothing to set.
	 */
	private Field findFieldQuietly(Class inCl, String inField)
	{
		Field outF=null;
		try {
			if (outF==null)
				outF = inCl.getField(inField);
		}
		catch (Exception e) { }
		return outF;
	}
	
	// SAX TagHandler Methods
	public void startElement(String uri, String localName, String name, Attributes attributes) throws XmlException
	{ 
		// The first element is the root object's own tag: only its attributes are applied, because
		// childCount is still zero and no field lookup follows.
		if (needsSetup) {
			
			if (attributes.getLength()!= 0)
			{
				for (int x=0;x<attributes.getLength(); x++)
				{
					String attName = attributes.getName(x);
					String attVal = attributes.getValue(x);
					
					try {
						// setFieldValue writes into currentObject, which at this point is still
						// the root.
						attributeField = findFieldQuietly(currentObject.getClass(), getFieldPrefix()+attName);
						setFieldValue(attributeField, attVal);
					}
					catch (SecurityException e)
					{
						e.printStackTrace();
					}
				}
			}
			needsSetup = false;
		}
		// Only elements below the root name fields.
		if (childCount > 0)
		{
			try {
				// A field is looked up by name unless a KeyValueStore is being filled outside a
				// map value, or the field just descended through is a KeyValueStore; then only
				// HashElement tags are acted on.
				if (currentObject!=null &&
					(containerStack.isEmpty() || inMapValue) && // HashContainer contents are handled below
					(currentField == null || 
					!currentField.getType().getName().equals(KeyValueStore.class.getName()))) 
				{
					currentField = findField(currentObject.getClass(), localName);
				}
				else if (localName == "HashElement") //HashElement to store hash map elements
				{
					// The entry goes into the innermost container being filled.
					KeyValueStore cont = (KeyValueStore)containerStack.lastElement();
					Object e = null;
					currentField = null; // an entry whose value can't be made is skipped
					try {
						int pos = 0;
						// An entry is built only when the first attribute is named Key and the
						// second Value, in that order; Value holds a class name and Key the map
						// key. Any other layout leaves currentField null, so the tag binds
						// nothing.
						if (attributes.getName(pos++).equals("Key") &&
							attributes.getName(pos).equals("Value")) //scan attributes for names
						{	
							Class c = null;
							// Loaded through the binder's own class loader without running static
							// initialisers.
							c = Class.forName(attributes.getValue(1).toString(), false, XmlBinder.class.getClassLoader());
							if (!BindableObject.class.isAssignableFrom(c)) // only classes the binder may fill
								throw new ClassNotFoundException(c.getName() + " is not a BindableObject");
							// The no-argument constructor builds the value, which then becomes the
							// object whose fields the entry's children fill.
							e = c.newInstance();
							currentObject = (BindableObject) e;
							currentField = null;
							cont.put(attributes.getValue(0).toString(), e);
							objectStack.push(cont); // pushed so that it can be popped when the element ends
							// Records the container's index so endElement can tell when this
							// entry's level closes. Example: with two objects already stacked, the
							// container lands at index 2 and mapDepth becomes 2.
							mapDepth = objectStack.size()-1;
							childCountStack.push(new Integer(childCount));
							mapValueStack.push(e);
							childCount = 0;
							inMapValue = true;
						}
					} catch (ClassNotFoundException c) {
						c.printStackTrace();
					} catch (NullPointerException npe) {
						npe.printStackTrace();
					}
				}
				
				// The field's declared type decides the handling: descend into a container, append
				// to an array, descend into a child object, or collect text for a scalar.
				if (currentField!=null) { 
					if (currentField.getType().getName().equals(KeyValueStore.class.getName()))
					{
						// push down (but don't replace any objects)
						KeyValueStore container = null;
						try {
							// An existing container is reused so entries accumulate; a new one is
							// created only when the field is null.
							container = (KeyValueStore)currentField.get(currentObject);
						}
						catch (IllegalArgumentException ex)
						{
							ex.printStackTrace();
						}
						catch (IllegalAccessException exc)
						{
							exc.printStackTrace();
						}
						if (container==null)
						{
							try {
								currentField.set(currentObject, new KeyValueStore());
							}
							catch (IllegalArgumentException ex) {
								ex.printStackTrace();
							}
							catch (IllegalAccessException exc) {
								exc.printStackTrace();
							}
						}
						// Pushed before currentObject is replaced, so endElement can return to the
						// container's owner.
						objectStack.push(currentObject);
						fieldStack.push(currentField);
						// The field is read again so a container created just above is picked up;
						// the container itself becomes the current object.
						currentObject = (BindableObject)currentField.get(currentObject);
						// While this container is on the stack, its children are acted on only as
						// HashElement entries.
						containerStack.push(currentObject);
						childCountStack.push(new Integer(childCount));
						childCount = 0;
					}
					else if (currentField.getType().isArray())
					{
						// Each repeated element appends one new object to the array and descends
						// into it.
						if (BindableObject.class.isAssignableFrom(currentField.getType().getComponentType())) 
						{
							objectStack.push(currentObject);
							fieldStack.push(currentField);
							BindableObject[] fa=(BindableObject[])currentField.get(currentObject);
							Object replacement = null;
							if (fa==null)
							{	
								// Arrays grow by exactly one slot per element, copying the old
								// contents. Example: a field holding 2 objects is replaced by a
								// new array of 3, and the new object goes to index 2.
								replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								fa = (BindableObject[])replacement;
							}
							else 
							{
								replacement = Array.newInstance(currentField.getType().getComponentType(), fa.length+1);
								System.arraycopy(fa, 0, (Object[])replacement, 0, fa.length);
								fa = (BindableObject[])replacement;
							}
							currentField.set(currentObject,replacement);
							currentObject=(BindableObject) currentField.getType().getComponentType().newInstance();
							// fa is the array just stored in the field, so filling its last slot
							// updates the field.
							fa[fa.length-1]=currentObject;
							childCountStack.push(new Integer(childCount));
							childCount = 0;
							
							// Attributes go to the new array element, which is now currentObject.
							if (attributes.getLength()!= 0)
							{
								for (int x=0;x<attributes.getLength(); x++)
								{
									String attName = attributes.getName(x);
									String attVal = attributes.getValue(x);
									
									try {
										attributeField = findFieldQuietly(currentField.getType().getComponentType(), getFieldPrefix()+attName);
										setFieldValue(attributeField, attVal);
									}
									catch (SecurityException e)
									{
										e.printStackTrace();
									}
								}
							}
						}
						else 
						{
							Object replacement = null;
							// For primitive and String arrays the slot is added now at its default
							// value and filled from the element's text in endElement; no descent
							// happens, so these elements stay at the current level. Arrays of any
							// other component type are neither grown nor filled.
							Class componentType = currentField.getType().getComponentType();
							if (componentType.getName().equals("byte"))
							{
								byte[] ba = (byte[])currentField.get(currentObject);
								if (ba==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), ba.length+1);
									System.arraycopy(ba, 0, (byte[])replacement, 0, ba.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("short"))
							{
								short[] sa = (short[])currentField.get(currentObject);
								if (sa==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), sa.length+1);
									System.arraycopy(sa, 0, (short[])replacement, 0, sa.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("int"))
							{
								int[] ia = (int[])currentField.get(currentObject);
								if (ia==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), ia.length+1);
									System.arraycopy(ia, 0, (int[])replacement, 0, ia.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("long"))
							{
								long[] la = (long[])currentField.get(currentObject);
								if (la==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), la.length+1);
									System.arraycopy(la, 0, (long[])replacement, 0, la.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("float"))
							{
								float[] fla = (float[])currentField.get(currentObject);
								if (fla==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), fla.length+1);
									System.arraycopy(fla, 0, (float[])replacement, 0, fla.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("double"))
							{
								double[] da = (double[])currentField.get(currentObject);
								if (da==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), da.length+1);
									System.arraycopy(da, 0, (double[])replacement, 0, da.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("char"))
							{
								char[] ca = (char[])currentField.get(currentObject);
								if (ca==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), ca.length+1);
									System.arraycopy(ca, 0, (char[])replacement, 0, ca.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType.getName().equals("boolean"))
							{
								boolean[] ba = (boolean[])currentField.get(currentObject);
								if (ba==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), ba.length+1);
									System.arraycopy(ba, 0, (boolean[])replacement, 0, ba.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
							else if (componentType == String.class)
							{
								String[] stra = (String[])currentField.get(currentObject);
								if (stra==null)
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), 1);
								}
								else
								{
									replacement = Array.newInstance(currentField.getType().getComponentType(), stra.length+1);
									System.arraycopy(stra, 0, (String[])replacement, 0, stra.length);
								}
								currentField.set(currentObject, replacement);
								textBuffer = new StringBuffer();
							}
						}
					}
					else if (BindableObject.class.isAssignableFrom(currentField.getType()))
					{ // push down
						// A fresh instance replaces any object already in the field; its declared
						// type needs a no-argument constructor.
						BindableObject child = (BindableObject)currentField.getType().newInstance();
						objectStack.push(currentObject);
						fieldStack.push(currentField);
						currentField.set(currentObject, child);
						currentObject = child;
						childCountStack.push(new Integer(childCount));
						childCount = 0;
						
						if (attributes.getLength()!= 0)
						{
							for (int x=0;x<attributes.getLength(); x++)
							{
								String attName = attributes.getName(x);
								String attVal = attributes.getValue(x);
								
								try {
									// Attribute names are looked up on the field's declared type
									// and written into the new child, now currentObject.
									attributeField = findFieldQuietly(currentField.getType(), getFieldPrefix()+attName);
									setFieldValue(attributeField, attVal);
								}
								catch (SecurityException e)
								{
									e.printStackTrace();
								}
							}
						}
					}	 
					else
					{
						// Any other field type collects the element's text for endElement to
						// convert.
						textBuffer = new StringBuffer();
					}
				}	
			}
			catch (SecurityException e)
			{
				// Reflection failures are logged and parsing continues; childCount is still
				// incremented below, so the matching end tag keeps the count balanced.
				Logger.log("Security Exception during reflection: " + e.toString());
			}
			catch (InstantiationException ex)
			{
				Logger.log("InstantiationException Exception during reflection: " + ex.toString());
			}
			catch (IllegalAccessException ex2)
			{
				Logger.log("IllegalAccessException Exception during reflection: " + ex2.toString());
			}
		}
		// Counted for every element, including skipped and unmatched ones, so each decrement in
		// endElement pairs with it.
		childCount++;
	}// end of startElement()
	
	/**
	 * Text may arrive in several pieces; each piece is appended until the element ends.
	 */
	public void characters(char[] ch, int s, int l) throws XmlException
	{
		if (textBuffer!=null) textBuffer.append(ch, s, l);
	}
	
	/**
	 * Converts the collected text into the current field, then unwinds: restores an object parked
	 * by findField and pops back to the parent level when the element that opened the level
	 * closes.
	 */
	public void endElement(String uri, String localName, String name) throws XmlException
	{
		try {	
			if (currentField != null)
			{
				if (textBuffer != null)
				{
					
					// Numeric text is trimmed before parsing; text that does not parse is logged
					// and the field keeps its earlier value.
					if (currentField.getType().getName().equals("byte"))
					{
						currentField.setByte(currentObject, Byte.parseByte(textBuffer.toString().trim()));
					}
					else if (currentField.getType().getName().equals("short"))
					{
						currentField.setShort(currentObject, Short.parseShort(textBuffer.toString().trim()));
					}
					else if (currentField.getType().getName().equals("int"))
					{
						currentField.setInt(currentObject, Integer.parseInt(textBuffer.toString().trim()));
					}
					else if (currentField.getType().getName().equals("long"))
					{
						currentField.setLong(currentObject, Long.parseLong(textBuffer.toString().trim()));
					}
					else if (currentField.getType().getName().equals("float"))
					{
						currentField.setFloat(currentObject, Float.parseFloat(textBuffer.toString().trim()));
					}
					else if (currentField.getType().getName().equals("double"))
					{
						currentField.setDouble(currentObject, Double.parseDouble(textBuffer.toString().trim()));
					}
					else if (currentField.getType().getName().equals("char"))
					{
						// A char field takes the first character of the untrimmed text.
						currentField.setChar(currentObject, textBuffer.charAt(0));
					}
					else if (currentField.getType().getName().equals("boolean"))
					{
						// Accepts true or false in any letter case; other text is read as an
						// integer where only 1 means true, so 1 gives true while 0 or 2 give
						// false.
						if (textBuffer.toString().toLowerCase().equals("true"))
							currentField.setBoolean(currentObject, true);
						else if (textBuffer.toString().toLowerCase().equals("false"))
							currentField.setBoolean(currentObject, false);
						else
							currentField.setBoolean(currentObject, (Integer.parseInt(textBuffer.toString().trim()) == 1));
					}
					else if (currentField.getType() == String.class)
					{
						currentField.set(currentObject, textBuffer.toString().trim());
					}
					else if (currentField.getType().isArray())
					{
						// Writes into the last slot, the one startElement appended for this
						// element; if parsing fails that slot keeps its default, such as 0 or
						// null.
						Class componentType = currentField.getType().getComponentType();
						if (componentType.getName().equals("byte"))
						{
							byte[] ba = (byte[])currentField.get(currentObject);
							ba[ba.length-1] = Byte.parseByte(textBuffer.toString().trim());
						}
						else if (componentType.getName().equals("short"))
						{
							short[] sa = (short[])currentField.get(currentObject);
							sa[sa.length-1] = Short.parseShort(textBuffer.toString().trim());
						}
						else if (componentType.getName().equals("int"))
						{
							int[] ia = (int[])currentField.get(currentObject);
							ia[ia.length-1] = Integer.parseInt(textBuffer.toString().trim());
						}
						else if (componentType.getName().equals("long"))
						{
							long[] la = (long[])currentField.get(currentObject);
							la[la.length-1] = Long.parseLong(textBuffer.toString().trim());
						}
						else if (componentType.getName().equals("float"))
						{
							float[] fla = (float[])currentField.get(currentObject);
							fla[fla.length-1] = Float.parseFloat(textBuffer.toString().trim());
						}
						else if (componentType.getName().equals("double"))
						{
							double[] da = (double[])currentField.get(currentObject);
							da[da.length-1] = Double.parseDouble(textBuffer.toString().trim());
						}
						else if (componentType.getName().equals("char"))
						{
							char[] ca = (char[])currentField.get(currentObject);
							ca[ca.length-1] = textBuffer.charAt(0);
						}
						else if (componentType.getName().equals("boolean"))
						{
							boolean[] ba = (boolean[])currentField.get(currentObject);
							String bs = textBuffer.toString().trim();
							// Same rules as a boolean field, applied to the trimmed text.
							ba[ba.length-1] = bs.equalsIgnoreCase("true") || (!bs.equalsIgnoreCase("false") && Integer.parseInt(bs) == 1);
						}
						else if (componentType == String.class)
						{
							String[] stra = (String[])currentField.get(currentObject);
							// String array entries keep surrounding whitespace, while String
							// fields are trimmed.
							stra[stra.length-1] = textBuffer.toString();
						}
					}
				}
			}
			
		}
		catch (NumberFormatException e)
		{
			Logger.log("XML Exception:"+e.toString());
		}
		catch (IllegalArgumentException e2)
		{
			Logger.log("XML Exception:"+e2.toString());
		}
		catch (IllegalAccessException e3)
		{
			Logger.log("XML Exception:"+e3.toString());
		}
		finally { // member variables are reset and the stacks popped whatever happened above
					// Kept so the map check below can still see which field the closing element
					// named.
					Field lastField = currentField;
					currentField = null;
					textBuffer = null;
					// Undoes the increment made when this element started.
					childCount--;
					
					// check to see if we were pending pendingObject construction
					if (currentObject==null && pendingObject!=null && pendingDepth==childCount) {
						currentObject = pendingObject;
						pendingObject = null;
					}
					
					Object poppedObject= null;
					boolean needsPop=false;
					boolean isMapEntry=false;
					// While any map value is open, every end is treated as a possible end of a map
					// entry.
					if (mapValueStack.size()>0) {
						if (objectStack.size()-1 == mapDepth) {
							// check to see if we need to recurse up the map to resolve field, object mapping
							if (lastField != null && (BindableObject.class.isAssignableFrom(lastField.getType()))) {
								// When a BindableObject field closes at the map's level and only
								// one value is open, the binder leaves map-value mode.
								if (mapValueStack.size()<2)
									inMapValue = false;
							}
						}
						needsPop = true;
						isMapEntry=true;
					}
					else if (fieldStack.size()>0) {
						// Outside maps, a descent through a BindableObject field or a
						// BindableObject array asks for a pop.
						Field top = (Field)fieldStack.lastElement();
						boolean isArray = top.getType().isArray();
						if (isArray && BindableObject.class.isAssignableFrom(top.getType().getComponentType()))
						{
							needsPop=true;
						}
						else if (!isArray && BindableObject.class.isAssignableFrom(top.getType()))
							needsPop=true;
					}
					
					// pop up
					currentField = null;
					// Pops only when childCount is back to zero, when the element that opened this
					// level closes; a non-empty fieldStack also allows the pop, which covers
					// KeyValueStore levels.
					if (needsPop && childCount==0 || (fieldStack.size()>0 && childCount==0) )
					{
						if (objectStack.size()-1 == mapDepth) {
							// check to see if we need to recurse up the map to resolve field, object mapping
							if (mapValueStack.size()<2)
								inMapValue = false;
						}
						// Returns to the parent object and its level count, both saved when this
						// level was entered.
						currentObject = (BindableObject)(objectStack.pop());
						childCount = ((Integer)childCountStack.pop()).intValue(); 
						if (isMapEntry && objectStack.size() == mapDepth) { // a map value ends
							mapValueStack.pop();
						}
						else if (((Field)fieldStack.lastElement()).getType().getName().equals(KeyValueStore.class.getName())) {
							// Leaving a KeyValueStore level drops its container as well as its
							// field.
							containerStack.pop();
							fieldStack.pop();
						}
						else
							fieldStack.pop();
					}
				}
	}
						
				/**
				 * Converts an attribute value to the field's type and writes it into
				 * currentObject, so the intended object must be current first. A null field or
				 * value does nothing; numbers are parsed without trimming, String values are
				 * trimmed, and booleans accept true or false in any case or else an integer where
				 * 1 means true. Other field types are left unset, and parse and access errors are
				 * logged.
				 */
				private void setFieldValue(Field f, String s)
				{
					try {			
						if (f!=null && s!=null)
						{
							if (f.getType().getName().equals("byte"))
							{
								f.setByte(currentObject, Byte.parseByte(s.toString()));
							}
							else if (f.getType().getName().equals("short"))
							{
								f.setShort(currentObject, Short.parseShort(s.toString()));
							}
							else if (f.getType().getName().equals("int"))
							{
								f.setInt(currentObject, Integer.parseInt(s.toString()));
							}
							else if (f.getType().getName().equals("long"))
							{
								f.setLong(currentObject, Long.parseLong(s.toString()));
							}
							else if (f.getType().getName().equals("float"))
							{
								f.setFloat(currentObject, Float.parseFloat(s.toString()));
							}
							else if (f.getType().getName().equals("double"))
							{
								f.setDouble(currentObject, Double.parseDouble(s.toString()));
							}
							else if (f.getType().getName().equals("char"))
							{
								// A char field takes the first character of the value.
								f.setChar(currentObject, s.charAt(0));
							}
							else if (f.getType().getName().equals("boolean"))
							{
								f.setBoolean(currentObject, s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && Integer.parseInt(s.toString()) == 1));
							}
							else if (f.getType() == String.class)
							{
								f.set(currentObject, s.toString().trim());
							}
						}
					
					}
					catch (NumberFormatException e)
					{
						Logger.log("XML Exception:"+e.toString());
					}
					catch (IllegalArgumentException e2)
					{
						Logger.log("XML Exception:"+e2.toString());
					}
					catch (IllegalAccessException e3)
					{
						Logger.log("XML Exception:"+e3.toString());
					}
				}

				public void bindField(Field f, BindableObject parent)
				{
				}
				
				/**
				 * Returns the static prefix, the same value for every binder.
				 */
				public static String getFieldPrefix()
				{
					return XmlBinder.fieldPrefix;
				}
				
				/**
				 * Affects attribute lookups of every binder from then on.
				 */
				public static void setFieldPrefix(String pre)
				{
					XmlBinder.fieldPrefix = pre;
				}

					/**
					 * Object parked by findField while an element with no matching field, and its
					 * contents, are skipped.
					 */
					BindableObject pendingObject;
					/**
					 * childCount when the unmatched element started; the parked object comes back
					 * when the count returns to this value.
					 */
					int pendingDepth;
				}
