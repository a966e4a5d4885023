/*
 * Stores named, typed fields in insertion order and converts them to and from an XML text form and
 * a length-prefixed binary form. The state is three structures kept in step: a map from the
 * lower-cased name to its Variant for case-insensitive lookup, and two parallel lists holding
 * values and names as given, which putField, remove, mergeFrom and the binary reader update
 * together. Field ids may be paths: parseFieldId splits "a.b" or "a[i]", lookupField resolves such
 * paths recursively through sub-records and arrays, and writeTyped uses the same split to store
 * into the right record or array slot. XML goes out through appendXmlBody and appendField and
 * comes back through readXmlNode; binary goes out through writeTo and comes back through
 * readBinaryFields, each pair using the same type codes.
 */
package com.lib.data.record.typed;

import com.lib.data.io.ByteWriter;
import com.lib.data.value.ValueCodec;
import com.store.value.Variant;
import com.lib.xml.XmlElement;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/// 有类型字段的记录,可与xml及二进制互相转换
/// 字段类型码: 1 boolean, 2 byte, 3 short, 4 int, 5 long, 6 float, 7 double, 8 string, 9 date, 10 time,
/// 11 datetime, 12 子记录; 101-112 为对应的数组类型
public class TypedRecord implements Serializable, Cloneable {

    private static final long SERIAL_VERSION = 1L;
    /**
     * Key is the field name lower-cased with Locale.CHINA, so every lookup must lower-case with
     * the same locale to hit; each Variant here is the same object held in values.
     */
    private HashMap fieldsByLowerName = new HashMap();
    /**
     * Field values in insertion order; position i always pairs with position i of fieldNames, and
     * every output method walks this order.
     */
    private ArrayList values = new ArrayList();
    /**
     * Names with their original spelling, parallel to values; these become the N attribute in XML
     * and the name bytes in binary.
     */
    private ArrayList fieldNames = new ArrayList();

    /// kind: 0 普通字段, 1 子记录字段 (a.b), 2 数组元素 (a[i])
    private FieldPath parseFieldId(String key) {
        // Splits an id into a FieldPath. A trailing ']' makes an element path, so "list[2]" gives
        // base "list" and index "2", and "a.b[1]" gives base "a.b". Otherwise the last '.' splits,
        // so "a.b.c" gives base "a.b" and name "c", and "a[1].b" gives base "a[1]" and name "b";
        // lookupField parses the base again for deeper levels. An id with neither is a plain name.
        // An empty key fails at chs[len - 1] with an index exception before any check.
        char[] chs = key.toCharArray();
        int len = chs.length;
        FieldPath fid;
        if (chs[len - 1] == ']') {
            int last = len - 1;
            // matchBracket gives the position of the opening bracket; a position of zero or less
            // leaves no base name before it, so the id is rejected.
            int pos = ValueCodec.matchBracket(last, chs);
            if (pos <= 0)
                throw new RuntimeException("Invalid FieldId " + key);
            fid = new FieldPath(this);
            fid.kind = 2;
            fid.base = key.substring(0, pos);
            if (fid.base.length() == 0)
                throw new RuntimeException("Invalid FieldId " + key);
            // The index text may be digits or a field name; parseIndex decides which later,
            // against the record passed as base.
            fid.index = key.substring(pos + 1, last);
            if (fid.index.length() == 0)
                throw new RuntimeException("Invalid FieldId " + key);
        } else {
            // Scanning from the end finds the last dot, so only the final segment is split off
            // here and the rest stays a path.
            for (int i = len - 1; i >= 0; i--) {
                if (chs[i] == '.') {
                    fid = new FieldPath(this);
                    fid.kind = 1;
                    fid.base = key.substring(0, i);
                    if (fid.base.length() == 0)
                        throw new RuntimeException("Invalid FieldId " + key);
                    fid.name = key.substring(i + 1);
                    if (fid.name.length() == 0)
                        throw new RuntimeException("Invalid FieldId " + key);
                    return fid;
                }
            }
            fid = new FieldPath(this);
            fid.kind = 0;
            fid.name = key;
        }
        return fid;
    }

    /**
     * Resolves a parsed path against this record. base is the record that index names are read
     * from, so in "x.list[n]" the n comes from the top-level record even while walking into x. A
     * plain name is a single map lookup; a dotted path resolves its parent first; an element path
     * resolves the array and returns one item through getItem.
     */
    private final Variant lookupField(FieldPath fid, TypedRecord base) {
        Variant local;
        if (fid.kind == 0) {
            // A missing plain name gives null here rather than an exception, which is what lets
            // getField report absence.
            local = (Variant) this.fieldsByLowerName.get(fid.name.toLowerCase(Locale.CHINA));
        } else if (fid.kind == 1) {
            FieldPath basefid = parseFieldId(fid.base);
            // For "a[1].b" the parent is itself an element path, so it is split once more to reach
            // the array "a" and the position 1.
            if (basefid.kind == 2) {
                FieldPath baseOfBasefid = parseFieldId(basefid.base);
                Variant field = (this).lookupField(baseOfBasefid, base);
                int index = parseIndex(basefid.index, base);
                TypedRecord subbase = (TypedRecord) field.getValueAt(index);
                // getField on the element record accepts a further path, so "a[1].b.c" keeps
                // resolving inside that element.
                local = subbase.getField(fid.name);
            } else {
                Variant field = (this).lookupField(basefid, base);
                // A missing parent makes the whole path read as absent instead of failing, so
                // "x.y" with no x returns null.
                if (field == null) {
                    local = null;
                } else if (field.isArray() && (fid.name).equalsIgnoreCase("length")) {
                    local = new Variant(4, field.getLength());
                } else {
                    TypedRecord subobj = (TypedRecord) field.getValue();
                    // Only the sub-record's own map is consulted, which is enough because the part
                    // after the last dot is always a plain name.
                    local = (Variant) (subobj).fieldsByLowerName.get(fid.name.toLowerCase(Locale.CHINA));
                }
            }
        } else {
            // The index is resolved first, so a bad index name fails before the array is looked
            // up.
            int index = parseIndex(fid.index, base);
            FieldPath basefid = parseFieldId(fid.base);
            Variant field = (this).lookupField(basefid, base);
            local = field.getItem(index);
        }
        return local;
    }

    /**
     * Turns each child of node into one field: the tag picks the type code, attribute N gives the
     * name, and putField adds it or replaces a same-named field at its old position. Scalars read
     * V as text; number, boolean and date/time arrays read V as a comma-separated list; STRAF and
     * CDOAF carry child elements instead, so string items may hold commas. Any other tag throws
     * and stops the read, keeping fields already added.
     */
    private void readXmlNode(XmlElement node) {
        ArrayList children = node.getChildren();
        for (Iterator iter = children.iterator(); iter.hasNext(); ) {
            XmlElement element = (XmlElement) iter.next();
            String tagName = element.getName();
            if (tagName.equals("BF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                boolean value;
                // Only "true" or "false" in any case is accepted; empty or other text throws
                // instead of falling back to false.
                if (text.equalsIgnoreCase("true"))
                    value = true;
                else if (text.equalsIgnoreCase("false"))
                    value = false;
                else
                    throw new RuntimeException("Parse xml error: unexpected boolean value " + text + " under " + tagName);
                Variant field = new Variant(1, Boolean.valueOf(value));
                this.putField(name, field);
            } else if (tagName.equals("BYF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                // Bad number text throws NumberFormatException straight from valueOf, without the
                // tag-and-value message the array branches build.
                Variant field = new Variant(2, Byte.valueOf(text));
                this.putField(name, field);
            } else if (tagName.equals("SF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                Variant field = new Variant(3, Short.valueOf(text));
                this.putField(name, field);
            } else if (tagName.equals("NF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                Variant field = new Variant(4, Integer.valueOf(text));
                this.putField(name, field);
            } else if (tagName.equals("LF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                Variant field = new Variant(5, Long.valueOf(text));
                this.putField(name, field);
            } else if (tagName.equals("FF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                Variant field = new Variant(6, Float.valueOf(text));
                this.putField(name, field);
            } else if (tagName.equals("DBLF")) {
                String name = element.getAttribute("N");
                String text = element.getAttribute("V");
                Variant field = new Variant(7, Double.valueOf(text));
                this.putField(name, field);
            } else if (tagName.equals("STRF")) {
                String name = element.getAttribute("N");
                String value = element.getAttribute("V");
                // Text is kept exactly as the XML parser returned it; appendField escapes it again
                // on the way out.
                Variant field = new Variant(8, value);
                this.putField(name, field);
            } else if (tagName.equals("DF")) {
                String name = element.getAttribute("N");
                String value = element.getAttribute("V");
                // Date, time and datetime values are stored as text with no format check.
                Variant field = new Variant(9, value);
                this.putField(name, field);
            } else if (tagName.equals("TF")) {
                String name = element.getAttribute("N");
                String value = element.getAttribute("V");
                Variant field = new Variant(10, value);
                this.putField(name, field);
            } else if (tagName.equals("DTF")) {
                String name = element.getAttribute("N");
                String value = element.getAttribute("V");
                Variant field = new Variant(11, value);
                this.putField(name, field);
            } else if (tagName.equals("CDOF")) {
                String name = element.getAttribute("N");
                TypedRecord cdo = new TypedRecord();
                // Only the first child is read as the nested record, matching the single CDO
                // element appendField writes; a CDOF with no child makes get(0) throw.
                XmlElement cdoNode = (XmlElement) element.getChildren().get(0);
                cdo.readXmlNode(cdoNode);
                Variant field = new Variant(12, cdo);
                this.putField(name, field);
            } else if (tagName.equals("BAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                // The empty case is needed because "".split(",") returns one empty item, which
                // would then fail to parse or become a one-item text array.
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    // split drops trailing empty items, so "1,2," gives two numbers, while "1,,2"
                    // keeps an empty middle item that fails to parse.
                    items = data.split(",");
                }
                boolean[] array = new boolean[items.length];
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equalsIgnoreCase("false"))
                        array[i] = false;
                    else if (items[i].equalsIgnoreCase("true"))
                        array[i] = true;
                    else
                        throw new RuntimeException("Parse xml error: unexpected boolean value " + items[i] + " under " + tagName);
                }
                Variant field = new Variant(101, array);
                this.putField(name, field);
            } else if (tagName.equals("BYAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                byte[] array = new byte[items.length];
                for (int i = 0; i < items.length; i++) {
                    try {
                        // Each item that fails is rethrown with the item and tag in the message;
                        // the original exception is not attached as a cause.
                        array[i] = Byte.parseByte(items[i]);
                    } catch (Exception e) {
                        throw new RuntimeException("Parse xml error: unexpected byte value " + items[i] + " under " + tagName);
                    }
                }
                Variant field = new Variant(102, array);
                this.putField(name, field);
            } else if (tagName.equals("SAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                short[] array = new short[items.length];
                for (int i = 0; i < items.length; i++) {
                    try {
                        array[i] = Short.parseShort(items[i]);
                    } catch (Exception e) {
                        throw new RuntimeException("Parse xml error: unexpected short value " + items[i] + " under " + tagName);
                    }
                }
                Variant field = new Variant(103, array);
                this.putField(name, field);
            } else if (tagName.equals("NAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                int[] array = new int[items.length];
                for (int i = 0; i < items.length; i++) {
                    try {
                        array[i] = Integer.parseInt(items[i]);
                    } catch (Exception e) {
                        throw new RuntimeException("Parse xml error: unexpected int value " + items[i] + " under " + tagName);
                    }
                }
                Variant field = new Variant(104, array);
                this.putField(name, field);
            } else if (tagName.equals("LAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                long[] array = new long[items.length];
                for (int i = 0; i < items.length; i++) {
                    try {
                        array[i] = Long.parseLong(items[i]);
                    } catch (Exception e) {
                        throw new RuntimeException("Parse xml error: unexpected long value " + items[i] + " under " + tagName);
                    }
                }
                Variant field = new Variant(105, array);
                this.putField(name, field);
            } else if (tagName.equals("FAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                float[] array = new float[items.length];
                for (int i = 0; i < items.length; i++) {
                    try {
                        array[i] = Float.parseFloat(items[i]);
                    } catch (Exception e) {
                        throw new RuntimeException("Parse xml error: unexpected float value " + items[i] + " under " + tagName);
                    }
                }
                Variant field = new Variant(106, array);
                this.putField(name, field);
            } else if (tagName.equals("DBLAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                double[] array = new double[items.length];
                for (int i = 0; i < items.length; i++) {
                    try {
                        array[i] = Double.parseDouble(items[i]);
                    } catch (Exception e) {
                        throw new RuntimeException("Parse xml error: unexpected double value " + items[i] + " under " + tagName);
                    }
                }
                Variant field = new Variant(107, array);
                this.putField(name, field);
            } else if (tagName.equals("STRAF")) {
                String name = element.getAttribute("N");
                // Each child must be a STR element and its text becomes one item, so a zero-child
                // STRAF gives a zero-length array.
                ArrayList items = element.getChildren();
                String[] array = new String[items.size()];
                for (int i = 0; i < array.length; i++) {
                    XmlElement item = (XmlElement) items.get(i);
                    String childName = item.getName();
                    if (!childName.equals("STR"))
                        throw new RuntimeException("Parse xml error: unexpected Tag name " + childName + " under " + tagName);
                    String text = item.getText();
                    array[i] = text;
                }
                Variant field = new Variant(108, array);
                this.putField(name, field);
            } else if (tagName.equals("DAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                // Date, time and datetime arrays keep the split text unchecked; appendField joins
                // them back with commas, so they round-trip as long as no item holds a comma.
                Variant field = new Variant(109, items);
                this.putField(name, field);
            } else if (tagName.equals("TAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                Variant field = new Variant(110, items);
                this.putField(name, field);
            } else if (tagName.equals("DTAF")) {
                String name = element.getAttribute("N");
                String data = element.getAttribute("V");
                String[] items;
                if (data.length() == 0) {
                    items = new String[0];
                } else {
                    items = data.split(",");
                }
                Variant field = new Variant(111, items);
                this.putField(name, field);
            } else if (tagName.equals("CDOAF")) {
                String name = element.getAttribute("N");
                ArrayList items = element.getChildren();
                TypedRecord[] array = new TypedRecord[items.size()];
                for (int i = 0; i < array.length; i++) {
                    XmlElement item = (XmlElement) items.get(i);
                    String childName = item.getName();
                    // Every child must be a CDO element; each is read recursively into its own new
                    // record.
                    if (!childName.equals("CDO"))
                        throw new RuntimeException("Parse xml error: unexpected Tag name " + childName + " under " + tagName);
                    TypedRecord cdo = new TypedRecord();
                    cdo.readXmlNode(item);
                    array[i] = cdo;
                }
                Variant field = new Variant(112, array);
                this.putField(name, field);
            } else {
                throw new RuntimeException("Parse xml error: unexpected Tag name [" + tagName + "]");
            }
        }
    }

    /**
     * Stores a value under the place a parsed path names. A plain name goes into this record; a
     * dotted path finds the parent with getStruct, which itself accepts a path, and puts the last
     * segment there; an element path overwrites one slot of an array that must already exist. A
     * dotted path does not create its parent, so the parent record has to be there already.
     */
    private void writeTyped(FieldPath fid, int type, Object value, TypedRecord base) {
        if (fid.kind == 0) {
            Variant field = new Variant(type, value);
            this.putField(fid.name, field);
        } else if (fid.kind == 1) {
            TypedRecord subobj = this.getStruct(fid.base);
            Variant norField = new Variant(type, value);
            subobj.putField(fid.name, norField);
        } else {
            FieldPath basefid = parseFieldId(fid.base);
            // The array is resolved against this record while the index is resolved against base;
            // every caller in this class passes this for both.
            Variant aryField = (this).lookupField(basefid, this);
            if (aryField == null) {
                throw new RuntimeException("FieldId " + fid.base + " not exist");
            }
            int index = parseIndex(fid.index, base);
            // For element writes the code of the existing array chooses the cast and the type
            // argument is not consulted: putInt("arr[0]", 5) works on an int array (104), but on a
            // long array (105) the Integer cast to Long throws ClassCastException. Any code
            // outside the cases leaves the field as it was, with no error.
            switch (aryField.getType()) {
                case 101:
                    aryField.setValueAt(index, (Boolean) value);
                    break;
                case 102:
                    aryField.setValueAt(index, (Byte) value);
                    break;
                case 103:
                    aryField.setValueAt(index, (Short) value);
                    break;
                case 104:
                    aryField.setValueAt(index, (Integer) value);
                    break;
                case 105:
                    aryField.setValueAt(index, (Long) value);
                    break;
                case 106:
                    aryField.setValueAt(index, (Float) value);
                    break;
                case 107:
                    aryField.setValueAt(index, (Double) value);
                    break;
                case 108:
                    aryField.setValueAt(index, (String) value);
                    break;
                case 109:
                    aryField.setValueAt(index, (String) value);
                    break;
                case 110:
                    aryField.setValueAt(index, (String) value);
                    break;
                case 111:
                    aryField.setValueAt(index, (String) value);
                    break;
                case 112:
                    aryField.setValueAt(index, (TypedRecord) value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the text and reads the parsed root's children as the fields of a new record, the
     * mirror of toXml.
     */
    public static TypedRecord fromXml(String xmlText) {
        XmlElement root = new XmlElement();
        root.parse(xmlText);
        TypedRecord record = new TypedRecord();
        record.readXmlNode(root);
        return record;
    }

    /**
     * Builds a record holding just the two string fields named here, for the callers that start a
     * request this way.
     */
    public static final TypedRecord newService(String srvName, String txnName) {
        TypedRecord record = new TypedRecord();
        record.putString("strServiceName", srvName);
        record.putString("strTransName", txnName);
        return record;
    }

    /**
     * 反序列化
     *
     * @throws UnsupportedEncodingException
     */
    public static TypedRecord decodeFrom(byte[] rawData, int off) throws UnsupportedEncodingException {
        // Reads one record starting at off; the end offset that readBinaryFields returns is
        // dropped, so bytes after the record are ignored.
        TypedRecord base = new TypedRecord();
        base.readBinaryFields(rawData, off);
        return base;
    }

    /**
     * Adds or replaces by case-insensitive name. A new name appends to both lists; an existing one
     * keeps its position and takes the new spelling, so putting "Amount" then "AMOUNT" leaves one
     * field at its first position, named "AMOUNT", with the second value.
     */
    private final void putField(String fieldId, Variant aField) {
        String lid = fieldId.toLowerCase(Locale.CHINA);
        Variant oldField = (Variant) this.fieldsByLowerName.put(lid, aField);
        if (oldField == null) {
            this.values.add(aField);
            this.fieldNames.add(fieldId);
        } else {
            // The old value's position is found in values so the name list is changed at the same
            // position and both lists stay aligned.
            int index = this.values.indexOf(oldField);
            this.values.set(index, aField);
            this.fieldNames.set(index, fieldId);
        }
    }

    /**
     * Turns index text into an int. Text starting with a digit is parsed as decimal, so "3" gives
     * 3 and "3x" throws NumberFormatException; anything else, including "-1", is treated as a
     * field name read through base.getValue, which accepts paths. Byte, Short, Integer and Long
     * values are accepted; a Long is narrowed by the int cast, so 4294967297L gives 1. Text that
     * trims to empty fails at charAt(0).
     */
    private static int parseIndex(String key, TypedRecord base) {
        int index;
        key = key.trim();
        if (key.charAt(0) >= '0' && key.charAt(0) <= '9') {
            index = Integer.parseInt(key);
        } else {
            // getValue dereferences the field it finds, so an unknown name throws there rather
            // than reaching the invalid-index message.
            Object obj = base.getValue(key);
            if (obj instanceof Byte)
                index = ((Byte) obj).byteValue();
            else if (obj instanceof Short)
                index = ((Short) obj).shortValue();
            else if (obj instanceof Integer)
                index = ((Integer) obj).intValue();
            else if (obj instanceof Long)
                index = (int) ((Long) obj).longValue();
            else
                throw new RuntimeException("Invalid array index");
        }
        return index;
    }

    /**
     * Wraps a field in the FieldView subclass that matches its code, reading the value through the
     * Variant accessor paired with that code in this switch. A code outside the list gives null,
     * and a null field fails at getType.
     */
    private static FieldView createEntry(String fieldId, Variant field) {
        TypedField tf = null;
        switch (field.getType()) {
            case 1:
                tf = new BooleanField(fieldId, field.getBoolean());
                break;
            case 2:
                tf = new ByteField(fieldId, field.getByte());
                break;
            case 3:
                tf = new ShortField(fieldId, field.getShort());
                break;
            case 4:
                tf = new IntField(fieldId, field.getInt());
                break;
            case 5:
                tf = new LongField(fieldId, field.getLong());
                break;
            case 6:
                tf = new FloatField(fieldId, field.getFloat());
                break;
            case 7:
                tf = new DoubleField(fieldId, field.getDouble());
                break;
            case 8:
                tf = new StringField(fieldId, field.asString());
                break;
            case 9:
                tf = new DateField(fieldId, field.getStringPrefix());
                break;
            case 10:
                tf = new TimeField(fieldId, field.getStringSuffix());
                break;
            case 11:
                tf = new DateTimeField(fieldId, field.getTypedString());
                break;
            case 12:
                tf = new StructField(fieldId, field.getElement());
                break;
            case 101:
                tf = new BooleanArrayField(fieldId, field.getBooleanArray());
                break;
            case 102:
                tf = new ByteArrayField(fieldId, field.getByteArray());
                break;
            case 103:
                tf = new ShortArrayField(fieldId, field.getShortArray());
                break;
            case 104:
                tf = new IntArrayField(fieldId, field.getIntArray());
                break;
            case 105:
                tf = new LongArrayField(fieldId, field.getLongArray());
                break;
            case 106:
                tf = new FloatArrayField(fieldId, field.getFloatArray());
                break;
            case 107:
                tf = new DoubleArrayField(fieldId, field.getDoubleArray());
                break;
            case 108:
                tf = new StringArrayField(fieldId, field.getPlainStrings());
                break;
            case 109:
                tf = new DateArrayField(fieldId, field.getKeyStrings());
                break;
            case 110:
                tf = new TimeArrayField(fieldId, field.getNameStrings());
                break;
            case 111:
                tf = new DateTimeArrayField(fieldId, field.getTagStrings());
                break;
            case 112:
                tf = new StructArrayField(fieldId, field.getElements());
                break;
            default:
                break;
        }
        return tf;
    }

    public final String[] getTimes(String fieldId) {
        // The trimmed id may be a path; a missing field gives null rather than an empty array.
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getNameStrings();
    }

    public final String[] getDateTimes(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getTagStrings();
    }

    public final TypedRecord[] getStructs(String fieldId) {
        // Returns null for a missing field; a path such as "a.b" or "list[0].items" is resolved
        // through getField.
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getElements();
    }

    /**
     * A direct hit gives true. Otherwise the result is false when resolving the id as a path
     * throws or finds no field.
     */
    public final boolean contains(String fieldId) {
        boolean result = true;
        // The direct check uses the untrimmed id and the fallback trims it, so " name " is still
        // found through the path route.
        if (!this.fieldsByLowerName.containsKey(fieldId.toLowerCase(Locale.CHINA))) {
            try {
                result = getField(fieldId.trim()) != null;
            } catch (Exception ex) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns true when the lookup throws, when no field is found, or when getLength reports 0;
     * returns false when getLength throws or reports a nonzero length.
     */
    public final boolean isNullOrEmpty(String fieldId) {
        boolean result = true;
        Variant field;
        try {
            field = this.getField(fieldId.trim());
        } catch (Exception ex) {
            return result;
        }
        if (field == null) return result;
        try {
            if (field.getLength() == 0) return result;
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    public final FieldView entryFor(String fieldId) {
        // The view keeps the id exactly as passed, untrimmed; a missing field reaches createEntry
        // as null.
        Variant field = getField(fieldId.trim());
        return createEntry(fieldId, field);
    }

    /**
     * Parsed fields are added to or replace existing ones; nothing is cleared first, so fields
     * absent from the XML keep their values.
     */
    public final void putXml(String xmlText) {
        XmlElement root = new XmlElement();
        root.parse(xmlText);
        this.readXmlNode(root);
    }

    /**
     * Tries the id as a direct name first. On a miss, a dotted path removes its last segment from
     * the parent record, recursing so "a.b.c" works; an element path throws; a plain name that is
     * absent does nothing.
     */
    public void remove(String fieldId) {
        Variant field = (Variant) this.fieldsByLowerName.remove(fieldId.toLowerCase(Locale.CHINA));
        if (field != null) {
            // Removing at one position from both lists keeps names aligned with values.
            int index = this.values.indexOf(field);
            this.values.remove(index);
            this.fieldNames.remove(index);
        } else {
            FieldPath fid = parseFieldId(fieldId.trim());
            if (fid.kind == 1) {
                int pos = fieldId.lastIndexOf('.');
                // The parent is found with getStruct, so it may itself be a path such as "a[1]";
                // it has to exist for the removal to proceed.
                TypedRecord subobj = this.getStruct(fieldId.substring(0, pos));
                String key = fieldId.substring(pos + 1);
                subobj.remove(key);
            } else if (fid.index != null) {
                throw new RuntimeException("Remove array element not supported");
            }
        }
    }

    public final Variant valueAt(int index) {
        // Position follows insertion order; an out-of-range index throws from ArrayList.
        return (Variant) this.values.get(index);
    }

    /**
     * Compact form: declaration, then fields with no line breaks or indentation, because
     * appendXmlBody gets a null indent.
     */
    public final String toXml() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        this.appendXmlBody(null, sb);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder and returns all of its content, including anything it held
     * before this call.
     */
    public final String toXmlInto(StringBuilder sb) {
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        this.appendXmlBody(null, sb);
        return sb.toString();
    }

    public final void merge(TypedRecord other) {
        // Adds other's fields without clearing this record; same-named fields are replaced in
        // place.
        this.mergeFrom(other, false);
    }

    /**
     * Walks other's names in insertion order and stores field.copy() for each, not the Variant
     * object other holds. With clearFirst true, all three structures are emptied together first so
     * they stay in step.
     */
    public final void mergeFrom(TypedRecord other, boolean clearFirst) {
        if (clearFirst) {
            this.fieldsByLowerName.clear();
            this.fieldNames.clear();
            this.values.clear();
        }
        for (Iterator iter = other.fieldNames.iterator(); iter.hasNext(); ) {
            String key = (String) iter.next();
            // The field is fetched through the lower-cased key, the same key putField stored it
            // under.
            Variant field = (Variant) other.fieldsByLowerName.get(key.toLowerCase(Locale.CHINA));
            this.putField(key, field.copy());
        }
    }

    /**
     * Binary layout of one record: a 4-byte field count, then for each field a one-byte name
     * length, the UTF-8 name, a one-byte type code and the payload. Payloads are one byte for
     * booleans, fixed widths for numbers, a 4-byte byte length plus UTF-8 for strings and
     * date/time text, a nested record written whole, and for arrays a 4-byte count followed by the
     * items. readBinaryFields reads exactly this order, so any change here must be mirrored there.
     * A field "id" holding int 7 becomes count, 2, 'i', 'd', 4, then the four bytes of 7.
     */
    public void writeTo(ByteWriter wr) throws UnsupportedEncodingException {
        int size = this.fieldNames.size();
        wr.writeInt(size);
        for (int i = 0; i < size; i++) {
            String fieldId = (String) this.fieldNames.get(i);
            Variant field = (Variant) this.values.get(i);
            byte[] bsFieldId = fieldId.getBytes("utf-8");
            // The name length has to fit one unsigned byte, counted in UTF-8 bytes, so a name of
            // 100 common Chinese characters (3 bytes each, 300 in all) is rejected.
            if (bsFieldId.length > 0xff)
                throw new RuntimeException("FieldId lengh cannot be more than 255");
            wr.writeByte((byte) (bsFieldId.length));
            wr.writeBytes(bsFieldId, 0, bsFieldId.length);

            int type = field.getType();
            // Every code used here is at most 112, so the byte cast keeps it intact.
            wr.writeByte((byte) type);

            switch (type) {
                case 1:
                    // true is written as 1 and false as 0; the reader takes any nonzero byte as
                    // true.
                    wr.writeByte(field.getBoolValue() ? (byte) 1 : (byte) 0);
                    break;
                case 2:
                    wr.writeByte(field.getByteValue());
                    break;
                case 3:
                    wr.writeShort(field.getShortValue());
                    break;
                case 4:
                    wr.writeInt(field.getIntValue());
                    break;
                case 5:
                    wr.writeLong(field.getLongValue());
                    break;
                case 6:
                    wr.writeFloat(field.getFloatValue());
                    break;
                case 7:
                    wr.writeDouble(field.getDoubleValue());
                    break;
                case 8:
                case 9:
                case 10:
                case 11: {
                    // Plain strings and date, time and datetime text share one encoding, and the
                    // type byte already written keeps them apart.
                    String data = field.getStr();
                    byte[] bsValue = data.getBytes("utf-8");
                    wr.writeInt(bsValue.length);
                    wr.writeBytes(bsValue, 0, bsValue.length);
                }
                break;
                case 12: {
                    TypedRecord cdo = field.getElementValue();
                    // A nested record carries no length prefix; the reader finds its end by
                    // parsing its own count and fields.
                    cdo.writeTo(wr);
                    break;
                }
                case 101: {
                    boolean[] array = field.getBooleanArrayField();
                    wr.writeInt(array.length);
                    for (int j = 0; j < array.length; j++) {
                        wr.writeByte(array[j] ? (byte) 1 : (byte) 0);
                    }
                    break;
                }
                case 102: {
                    byte[] array = field.getByteArrayField();
                    wr.writeInt(array.length);
                    wr.writeBytes(array, 0, array.length);
                    break;
                }
                case 103: {
                    short[] array = field.getShortArrayField();
                    wr.writeInt(array.length);
                    // The reader takes exactly length fixed-width items right after the count, so
                    // writeShorts, writeInts and the like must write nothing else.
                    wr.writeShorts(array);
                    break;
                }
                case 104: {
                    int[] array = field.getIntArrayField();
                    wr.writeInt(array.length);
                    wr.writeInts(array);
                    break;
                }
                case 105: {
                    long[] array = field.getLongArrayField();
                    wr.writeInt(array.length);
                    wr.writeLongs(array);
                    break;
                }
                case 106: {
                    float[] array = field.getFloatArrayField();
                    wr.writeInt(array.length);
                    wr.writeFloats(array);
                    break;
                }
                case 107: {
                    double[] array = field.getDoubleArrayField();
                    wr.writeInt(array.length);
                    wr.writeDoubles(array);
                    break;
                }
                case 108:
                case 109:
                case 110:
                case 111: {
                    String[] array = field.getStringArrayField();
                    wr.writeInt(array.length);
                    // The reader expects each string as a 4-byte byte length followed by its UTF-8
                    // bytes.
                    wr.writeStrings(array);
                    break;
                }
                case 112: {
                    TypedRecord[] array = field.getElementArray();
                    wr.writeInt(array.length);
                    // Each element record is written in full, one after another, with no
                    // separator.
                    for (TypedRecord cdo : array) {
                        cdo.writeTo(wr);
                    }
                    break;
                }
                default:
                    // An unknown code stops the write partway, leaving the bytes already written
                    // in wr.
                    throw new RuntimeException("Invalid data type: " + type);
            }
        }
    }

    public final void putByte(String fieldId, byte value) {
        // The trimmed id may be a plain name, a dotted path into an existing sub-record, or an
        // element of an existing array.
        this.writeTyped(this.parseFieldId(fieldId.trim()), 2, Byte.valueOf(value), this);
    }

    public final void putDouble(String fieldId, double value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 7, Double.valueOf(value), this);
    }

    public final void putFloat(String fieldId, float value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 6, Float.valueOf(value), this);
    }

    public final void putInt(String fieldId, int value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 4, Integer.valueOf(value), this);
    }

    public final void putLong(String fieldId, long value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 5, Long.valueOf(value), this);
    }

    public void putValue(String fieldId, Variant field) {
        // Routes a Variant to the typed put matching its code, casting getValue to that code's
        // Java type, so the object the Variant holds must agree with its code. Array codes go
        // through put methods that reject element paths; an unknown code throws.
        int type = field.getType();
        Object value = field.getValue();
        switch (type) {
            case 1:
                this.putBoolean(fieldId, (Boolean) value);
                break;
            case 2:
                this.putByte(fieldId, (Byte) value);
                break;
            case 3:
                this.putShort(fieldId, (Short) value);
                break;
            case 4:
                this.putInt(fieldId, (Integer) value);
                break;
            case 5:
                this.putLong(fieldId, (Long) value);
                break;
            case 6:
                this.putFloat(fieldId, (Float) value);
                break;
            case 7:
                this.putDouble(fieldId, (Double) value);
                break;
            case 8:
                this.putString(fieldId, (String) value);
                break;
            case 9:
                this.putDate(fieldId, (String) value);
                break;
            case 10:
                this.putTime(fieldId, (String) value);
                break;
            case 11:
                this.putDateTime(fieldId, (String) value);
                break;
            case 12:
                this.putStruct(fieldId, (TypedRecord) value);
                break;
            case 101:
                this.putBooleans(fieldId, (boolean[]) value);
                break;
            case 102:
                this.putBytes(fieldId, (byte[]) value);
                break;
            case 103:
                this.putShorts(fieldId, (short[]) value);
                break;
            case 104:
                this.putInts(fieldId, (int[]) value);
                break;
            case 105:
                this.putLongs(fieldId, (long[]) value);
                break;
            case 106:
                this.putFloats(fieldId, (float[]) value);
                break;
            case 107:
                this.putDoubles(fieldId, (double[]) value);
                break;
            case 108:
                this.putStrings(fieldId, (String[]) value);
                break;
            case 109:
                this.putDates(fieldId, (String[]) value);
                break;
            case 110:
                this.putTimes(fieldId, (String[]) value);
                break;
            case 111:
                this.putDateTimes(fieldId, (String[]) value);
                break;
            case 112:
                this.putStructs(fieldId, (TypedRecord[]) value);
                break;
            default:
                throw new RuntimeException("Unsupported type " + type);
        }
    }

    public void putObject(String fieldId, Object obj) {
        // The one-argument Variant constructor assigns the type code; putValue then throws for any
        // code it does not list.
        this.putValue(fieldId, new Variant(obj));
    }

    /**
     * A null indent gives the compact form. A non-null indent gives the pretty form: CRLF line
     * ends, the CDO tags at indent and each field one tab deeper. Fields are written in insertion
     * order.
     */
    protected final void appendXmlBody(String indent, StringBuilder sb) {
        if (indent != null) {
            sb.append(indent).append("<CDO>\r\n");
        } else {
            sb.append("<CDO>");
        }
        int size = this.values.size();
        for (int i = 0; i < size; i++) {
            String fieldId = (String) this.fieldNames.get(i);
            Variant field = (Variant) this.values.get(i);
            if (indent != null) {
                appendField(fieldId, field, indent + "\t", sb);
            } else {
                appendField(fieldId, field, null, sb);
            }
        }
        if (indent != null) {
            sb.append(indent).append("</CDO>\r\n");
        } else {
            sb.append("</CDO>");
        }
    }

    public final void putShort(String fieldId, short value) {
        // The id is trimmed and parsed as a path before the short is stored under it.
        this.writeTyped(this.parseFieldId(fieldId.trim()), 3, Short.valueOf(value), this);
    }

    public final void putBoolean(String fieldId, boolean value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 1, Boolean.valueOf(value), this);
    }

    public final void putBytes(String fieldId, byte[] value) {
        // Whole-array setters reject "a[i]" ids, since one element cannot hold an array; dotted
        // paths into existing sub-records are allowed.
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 102, value, this);
    }

    public final void putDoubles(String fieldId, double[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 107, value, this);
    }

    public final void putFloats(String fieldId, float[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 106, value, this);
    }

    public final void putInts(String fieldId, int[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 104, value, this);
    }

    public final void putLongs(String fieldId, long[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 105, value, this);
    }

    public final void putStructs(String fieldId, TypedRecord[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 112, value, this);
    }

    public final void putStrings(String fieldId, String[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 108, value, this);
    }

    public final void putShorts(String fieldId, short[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 103, value, this);
    }

    public final void putBooleans(String fieldId, boolean[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 101, value, this);
    }

    public void readFrom(byte[] buf) throws UnsupportedEncodingException {
        // All three structures are emptied first, so the record ends up holding only what the
        // buffer holds, read from offset 0; bytes after the record are ignored.
        this.fieldNames.clear();
        this.values.clear();
        this.fieldsByLowerName.clear();
        this.readBinaryFields(buf, 0);
    }

    public final Variant getField(String fieldId) {
        // The fast path tries the untrimmed id as a stored name; this is also how a name that
        // itself contains '.' or ends in ']' is found.
        String key = fieldId.toLowerCase(Locale.CHINA);
        Variant field = (Variant) this.fieldsByLowerName.get(key);
        if (field == null) {
            // On a miss the trimmed id is parsed as a path; an unknown plain name ends as null,
            // while a malformed path throws from parseFieldId.
            FieldPath fid = this.parseFieldId(fieldId.trim());
            field = (this).lookupField(fid, this);
        }
        return field;
    }

    public final String toPrettyXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        // An empty indent puts the outer CDO tags at column zero and each field one tab in.
        this.appendXmlBody("", sb);
        return sb.toString();
    }

    public final String nameAt(int index) {
        // Returns the name with the spelling it was last stored under.
        return (String) this.fieldNames.get(index);
    }

    public final void copyTo(TypedRecord other) {
        // Each field is re-put by name through putValue, so other gets the same codes and values
        // and same-named fields there are replaced. Since names pass through the put methods, a
        // stored name containing '.' or ending in ']' is read there as a path.
        int size = this.fieldNames.size();
        for (int i = 0; i < size; i++) {
            String fieldId = (String) this.fieldNames.get(i);
            Variant field = (Variant) this.values.get(i);
            other.putValue(fieldId, field);
        }
    }

    public final void putStruct(String fieldId, TypedRecord value) {
        // A dotted or element id places the record inside an existing sub-record or array slot of
        // code 112.
        this.writeTyped(this.parseFieldId(fieldId.trim()), 12, value, this);
    }

    public final void putString(String fieldId, String value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 8, value, this);
    }

    public final void putDates(String fieldId, String[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 109, value, this);
    }

    public final boolean isEmpty() {
        // Counts map entries; the map and the lists hold the same number of fields.
        return this.fieldsByLowerName.size() == 0;
    }

    @Override
    public Object clone() {
        // Built with copy(), which fills a new record through merge, so each field is a Variant
        // copy() rather than the object this record holds.
        return this.copy();
    }

    public final void putDate(String fieldId, String value) {
        // Date text is stored as given under code 9, with no format check.
        this.writeTyped(this.parseFieldId(fieldId.trim()), 9, value, this);
    }

    public final void putTimes(String fieldId, String[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 110, value, this);
    }

    public final Variant fieldAt(int index) {
        // Same as valueAt: the Variant at a position in insertion order.
        return (Variant) this.values.get(index);
    }

    public final Variant findLocal(String fieldId) {
        // No trimming and no path parsing, so only a stored name matches, in any case.
        String key = fieldId.toLowerCase(Locale.CHINA);
        return (Variant) this.fieldsByLowerName.get(key);
    }

    public final FieldView entryAt(int index) {
        // Position follows insertion order; the view carries the stored spelling of the name.
        String fieldId = (String) this.fieldNames.get(index);
        Variant field = (Variant) this.values.get(index);
        return createEntry(fieldId, field);
    }

    public final Object getValue(String fieldId) {
        // A missing field leaves field null and the call throws, unlike the typed getters, which
        // return a default.
        Variant field = getField(fieldId.trim());
        return field.getValue();
    }

    public final void putTime(String fieldId, String value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 10, value, this);
    }

    public final void putDateTimes(String fieldId, String[] value) {
        FieldPath fid = this.parseFieldId(fieldId.trim());
        if (fid.kind == 2)
            throw new RuntimeException("Invalid FieldId " + fieldId);
        this.writeTyped(fid, 111, value, this);
    }

    public final Variant[] fieldsArray() {
        // A new array each call, in insertion order.
        Variant[] array = new Variant[this.values.size()];
        return (Variant[]) this.values.toArray(array);
    }

    public final void putDateTime(String fieldId, String value) {
        this.writeTyped(this.parseFieldId(fieldId.trim()), 11, value, this);
    }

    public final boolean getBoolean(String fieldId) {
        // A missing field reads as false, just as the number getters read it as 0, so absence and
        // a stored zero look the same to callers.
        Variant field = this.getField(fieldId.trim());
        return field == null ? false : field.getBoolean();
    }

    public final String[] nameArray() {
        // Sized from values, which is kept the same length as fieldNames.
        String[] array = new String[this.values.size()];
        return (String[]) this.fieldNames.toArray(array);
    }

    public final byte getByte(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? 0 : field.getByte();
    }

    public final int size() {
        return this.values.size();
    }

    public final TypedRecord copy() {
        // The new record gets a copy() of each Variant through merge, in the same order.
        TypedRecord other = new TypedRecord();
        other.merge(this);
        return other;
    }

    public final short getShort(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? 0 : field.getShort();
    }

    public final int getInt(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? 0 : field.getInt();
    }

    public final Set keySet() {
        // The keys are lower-cased names, not the stored spelling, and the set is a view backed by
        // the map.
        return this.fieldsByLowerName.keySet();
    }

    public final long getLong(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? 0 : field.getLong();
    }

    public byte[] toBytes() {
        // Any exception from writeTo, including the checked encoding one, is rethrown unchecked so
        // callers need no throws clause.
        ByteWriter buff = new ByteWriter(1024);
        try {
            this.writeTo(buff);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return buff.toByteArray();
    }

    public final float getFloat(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? 0 : field.getFloat();
    }

    public String formatFields() {
        // Joins each field's toFieldString inside braces, then drops one comma if it is the last
        // character, so pieces "x," and "y," give "{x,y}". An empty record gives "{}" because
        // lastIndexOf returns -1 there.
        StringBuffer sb = new StringBuffer("{");
        int size = values.size();
        for (int i = 0; i < size; ++i) {
            FieldView fieldView = this.entryAt(i);
            sb.append(fieldView.toFieldString());
        }
        int index = sb.lastIndexOf(",");
        if (index == sb.length() - 1) {
            sb.replace(index, index + 1, "");
        }
        sb.append("}");
        return sb.toString();
    }

    public final double getDouble(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? 0 : field.getDouble();
    }

    public String formatValues() {
        // Same joining as formatFields but with toValueString; an empty record gives "{}".
        StringBuffer sb = new StringBuffer("{");
        int size = values.size();
        for (int i = 0; i < size; ++i) {
            FieldView fieldView = this.entryAt(i);
            sb.append(fieldView.toValueString());
        }
        int index = sb.lastIndexOf(",");
        if (index == sb.length() - 1) {
            sb.replace(index, index + 1, "");
        }
        sb.append("}");
        return sb.toString();
    }

    public final String getString(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.asString();
    }

    public final String getStringOrEmpty(String fieldId) {
        // The lookup can still throw for a malformed path, since it sits outside the try; a
        // missing field makes asString fail inside the try, giving "".
        Variant field = this.getField(fieldId.trim());
        String result = "";
        try {
            // Any exception from asString is swallowed and leaves the empty string.
            result = field.asString();
        } catch (Exception ex) {
        }
        return result;
    }

    public final String getDate(String fieldId) {
        // Missing fields give null; otherwise the text comes from getStringPrefix.
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getStringPrefix();
    }

    public final String getTime(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getStringSuffix();
    }

    public final String getDateTime(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getTypedString();
    }

    public final TypedRecord getStruct(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getElement();
    }

    public final boolean[] getBooleans(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getBooleanArray();
    }

    public final byte[] getBytes(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getByteArray();
    }

    public final short[] getShorts(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getShortArray();
    }

    @Override
    public final String toString() {
        // Same compact XML as toXml.
        return this.toXml();
    }

    public final int[] getInts(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getIntArray();
    }

    public final long[] getLongs(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getLongArray();
    }

    public final float[] getFloats(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getFloatArray();
    }

    public final double[] getDoubles(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getDoubleArray();
    }

    public final String[] getStrings(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getPlainStrings();
    }

    public final String[] getDates(String fieldId) {
        Variant field = this.getField(fieldId.trim());
        return field == null ? null : field.getKeyStrings();
    }

    public static String stripBraces(String value) {
        // "{abc}" gives "abc" and "{}" gives ""; text not both starting with '{' and ending with
        // '}' gives null.
        return value.startsWith("{") && value.endsWith("}") ? value.substring(1, value.length() - 1) : null;
    }


    /**
     * Writes one field as the element readXmlNode expects. Type 8 to 11 values, the names of types
     * 9 to 11, and STR items go through escapeXml; other values are written with their toString. Type codes with no case
     * write only the indentation.
     */
    private static void appendField(String fieldId, Variant field, String indent, StringBuilder sb) {
        // In pretty mode each field starts on its own line at the given indent.
        if (indent != null)
            sb.append(indent);
        switch (field.getType()) {
            case 1:
                sb.append("<BF N=\"").append(fieldId).append("\"");
                // getValue's toString gives "true" or "false", exactly what readXmlNode accepts.
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 2:
                sb.append("<BYF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 3:
                sb.append("<SF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 4:
                sb.append("<NF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 5:
                sb.append("<LF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 6:
                sb.append("<FF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 7:
                sb.append("<DBLF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"").append(field.getValue()).append("\"/>");
                break;
            case 8:
                sb.append("<STRF N=\"").append(fieldId).append("\"");
                String value = (String) field.getValue();
                // Code 8 escapes the value only, while the name is written as given.
                sb.append(" V=\"").append(ValueCodec.escapeXml(value)).append("\"/>");
                break;
            case 9:
                sb.append("<DF N=\"").append(ValueCodec.escapeXml(fieldId)).append("\"");
                sb.append(" V=\"").append(ValueCodec.escapeXml((String) field.getValue())).append("\"/>");
                break;
            case 10:
                sb.append("<TF N=\"").append(ValueCodec.escapeXml(fieldId)).append("\"");
                sb.append(" V=\"").append(ValueCodec.escapeXml((String) field.getValue())).append("\"/>");
                break;
            case 11:
                sb.append("<DTF N=\"").append(ValueCodec.escapeXml(fieldId)).append("\"");
                sb.append(" V=\"").append(ValueCodec.escapeXml((String) field.getValue())).append("\"/>");
                break;
            case 12:
                // A nested record opens on its own line in pretty mode and is written one tab
                // deeper; the closing CDOF sits back at this field's indent.
                if (indent != null) {
                    sb.append("<CDOF N=\"").append(fieldId).append("\">\r\n");
                } else {
                    sb.append("<CDOF N=\"").append(fieldId).append("\">");
                }
                TypedRecord subobj = (TypedRecord) field.getValue();
                if (indent != null) {
                    subobj.appendXmlBody(indent + "\t", sb);
                    sb.append(indent);
                } else {
                    subobj.appendXmlBody(null, sb);
                }
                sb.append("</CDOF>");
                break;
            case 101: {
                sb.append("<BAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                boolean[] array = (boolean[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    // A comma goes before every item but the first, so {1, 2, 3} becomes V="1,2,3"
                    // and an empty array V="", which the reader turns back into a zero-length
                    // array.
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 102: {
                sb.append("<BYAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                byte[] array = (byte[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 103: {
                sb.append("<SAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                short[] array = (short[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 104: {
                sb.append("<NAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                int[] array = (int[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 105: {
                sb.append("<LAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                long[] array = (long[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 106: {
                sb.append("<FAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                float[] array = (float[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    // Float and double text from append, such as "1.5", is what Float.parseFloat
                    // and Double.parseDouble read back.
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 107: {
                sb.append("<DBLAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                double[] array = (double[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 108: {
                sb.append("<STRAF N=\"").append(fieldId).append("\">");
                String[] array = (String[]) field.getValue();
                // Strings go in STR child elements, so commas inside them survive, unlike the date
                // and time arrays below.
                if (indent == null) {
                    for (int i = 0; i < array.length; i++) {
                        sb.append("<STR>").append(ValueCodec.escapeXml(array[i])).append("</STR>");
                    }
                } else {
                    sb.append("\r\n");
                    for (int i = 0; i < array.length; i++) {
                        sb.append(indent).append('\t').append("<STR>");
                        sb.append(ValueCodec.escapeXml(array[i]));
                        sb.append("</STR>\r\n");
                    }
                    sb.append(indent);
                }
                sb.append("</STRAF>");
                break;
            }
            case 109: {
                sb.append("<DAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                String[] array = (String[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    // Items are joined with commas and not escaped.
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 110: {
                sb.append("<TAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                String[] array = (String[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 111: {
                sb.append("<DTAF N=\"").append(fieldId).append("\"");
                sb.append(" V=\"");
                String[] array = (String[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) sb.append(",");
                    sb.append(array[i]);
                }
                sb.append("\"/>");
                break;
            }
            case 112: {
                sb.append("<CDOAF N=\"").append(fieldId).append("\">");
                // Each element record is written as a CDO element, which readXmlNode requires
                // under CDOAF.
                if (indent != null) sb.append("\r\n");
                TypedRecord[] array = (TypedRecord[]) field.getValue();
                for (int i = 0; i < array.length; i++) {
                    if (indent != null) {
                        TypedRecord child = array[i];
                        child.appendXmlBody(indent + '\t', sb);
                    } else {
                        array[i].appendXmlBody(null, sb);
                    }
                }
                if (indent != null) {
                    sb.append(indent).append("</CDOAF>");
                } else {
                    sb.append("</CDOAF>");
                }
                break;
            }
            default:
                break;
        }
        // The pretty form ends every field with CRLF; the compact form adds nothing between
        // fields.
        if (indent != null)
            sb.append("\r\n");
    }

    /**
     * Same as putXml but static: fills the given record without clearing it.
     */
    public static final void fromXmlInto(String xmlText, TypedRecord into) {
        XmlElement root = new XmlElement();
        root.parse(xmlText);
        into.readXmlNode(root);
    }

    private static void checkArrayLength(int length, int unitSize, byte[] rawData, int offset) {
        // Rejects a negative count or one whose least byte size exceeds what is left, before the
        // array is allocated. The product is taken in long because an int product overflows:
        // 0x7fffffff items of 4 bytes would wrap. With 100 bytes left, a count of 1000 at 4 bytes
        // needs 4000 and throws.
        if (length < 0 || (long) length * unitSize > (long) rawData.length - offset)
            throw new RuntimeException("Invalid array length: " + length);
    }

    /**
     * Reads one record in writeTo's layout starting at offset, appending each field to both lists
     * and the map directly rather than through putField, and returns the offset just past the
     * record so a caller can go on with the next field or element.
     */
    private int readBinaryFields(byte[] rawData, int offset) throws UnsupportedEncodingException {
        int count = ValueCodec.readInt(rawData, offset);
        offset += 4;
        for (int i = 0; i < count; i++) {
            // The mask reads the length as unsigned, so a byte of 200 stays 200 rather than -56.
            int nameLength = (int) (rawData[offset] & 0xff);
            offset++;
            String fieldId = new String(rawData, offset, nameLength, "utf-8");
            offset += nameLength;
            byte type = rawData[offset];
            offset++;
            switch (type) {
                case 1: {
                    byte data = rawData[offset];
                    offset++;
                    // Any nonzero byte reads as true, matching the 1 or 0 that writeTo writes.
                    Variant field = new Variant(type, data != 0);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 2: {
                    byte value = rawData[offset];
                    offset++;
                    Variant field = new Variant(type, value);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 3: {
                    short value = ValueCodec.readShort(rawData, offset);
                    offset += 2;
                    Variant field = new Variant(type, value);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 4: {
                    int value = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    Variant field = new Variant(type, value);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 5: {
                    long value = ValueCodec.readLong(rawData, offset);
                    offset += 8;
                    Variant field = new Variant(type, value);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 6: {
                    int data = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    // The value is rebuilt from its raw bits, so -0.0 and infinities come back as
                    // written.
                    Variant field = new Variant(type, Float.intBitsToFloat(data));
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 7: {
                    long data = ValueCodec.readLong(rawData, offset);
                    offset += 8;
                    Variant field = new Variant(type, Double.longBitsToDouble(data));
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 8:
                case 9:
                case 10:
                case 11: {
                    // The string length is not checked against the buffer here; new String throws
                    // an index exception if it runs past the end.
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    String data = new String(rawData, offset, length, "utf-8");
                    offset += length;
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 12: {
                    TypedRecord subobj = new TypedRecord();
                    // The nested record reads its own count and fields, and the offset it returns
                    // is where this record's next field starts.
                    offset = subobj.readBinaryFields(rawData, offset);
                    Variant field = new Variant(type, subobj);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 101: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    // Checked before allocating, so a corrupt count fails fast instead of
                    // allocating a huge array.
                    checkArrayLength(length, 1, rawData, offset);
                    boolean[] data = new boolean[length];
                    for (int j = 0; j < length; j++) {
                        byte val = rawData[offset];
                        offset++;
                        // Only a zero byte gives false.
                        data[j] = true;
                        if (val == 0) data[j] = false;
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 102: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    checkArrayLength(length, 1, rawData, offset);
                    byte[] data = new byte[length];
                    System.arraycopy(rawData, offset, data, 0, length);
                    offset += length;
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 103: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    checkArrayLength(length, 2, rawData, offset);
                    short[] data = new short[length];
                    for (int j = 0; j < length; j++) {
                        short val = ValueCodec.readShort(rawData, offset);
                        offset += 2;
                        data[j] = val;
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 104: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    checkArrayLength(length, 4, rawData, offset);
                    int[] data = new int[length];
                    for (int j = 0; j < length; j++) {
                        int val = ValueCodec.readInt(rawData, offset);
                        offset += 4;
                        data[j] = val;
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 105: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    checkArrayLength(length, 8, rawData, offset);
                    long[] data = new long[length];
                    for (int j = 0; j < length; j++) {
                        long val = ValueCodec.readLong(rawData, offset);
                        offset += 8;
                        data[j] = val;
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 106: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    checkArrayLength(length, 4, rawData, offset);
                    float[] data = new float[length];
                    for (int j = 0; j < length; j++) {
                        int val = ValueCodec.readInt(rawData, offset);
                        offset += 4;
                        data[j] = Float.intBitsToFloat(val);
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 107: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    checkArrayLength(length, 8, rawData, offset);
                    double[] data = new double[length];
                    for (int j = 0; j < data.length; j++) {
                        long val = ValueCodec.readLong(rawData, offset);
                        offset += 8;
                        data[j] = Double.longBitsToDouble(val);
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 108:
                case 109:
                case 110:
                case 111: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    // Four bytes is the least each string can take, its length prefix, so the
                    // check bounds the count even though strings vary in size.
                    checkArrayLength(length, 4, rawData, offset);
                    String[] data = new String[length];
                    for (int j = 0; j < data.length; j++) {
                        int strLength = ValueCodec.readInt(rawData, offset);
                        offset += 4;
                        String str = new String(rawData, offset, strLength, "utf-8");
                        offset += strLength;
                        data[j] = str;
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                case 112: {
                    int length = ValueCodec.readInt(rawData, offset);
                    offset += 4;
                    // Four bytes is the least each nested record can take, its own field count.
                    checkArrayLength(length, 4, rawData, offset);
                    TypedRecord[] data = new TypedRecord[length];
                    for (int j = 0; j < data.length; j++) {
                        data[j] = new TypedRecord();
                        offset = data[j].readBinaryFields(rawData, offset);
                    }
                    Variant field = new Variant(type, data);
                    this.fieldNames.add(fieldId.trim());
                    this.values.add(field);
                    this.fieldsByLowerName.put(fieldId.toLowerCase(Locale.CHINA), field);
                }
                break;
                default:
                    // An unknown code stops the read; fields already read stay in this record.
                    throw new RuntimeException("Invalid data type: " + type);
            }
        }
        return offset;
    }

    public static TypedRecord fromBytes(byte[] buf) throws UnsupportedEncodingException {
        // readFrom clears the new record and reads from offset 0, so the result holds exactly the
        // first record in buf.
        TypedRecord base = new TypedRecord();
        base.readFrom(buf);
        return base;
    }
}
