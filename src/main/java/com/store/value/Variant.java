/*
 * Holds one value whose kind is chosen at run time: a scalar (boolean, one of six numeric
 * primitives, a String or a TypedRecord) or an array of one of those, tagged by an int code in the
 * type field. Constructors set the code and fill the one matching payload field, either inferring
 * the code from the value's class or checking a caller-given code against it, and no later method
 * changes the code. Checked getters switch on the code and then convert, return the stored field,
 * or throw a RuntimeException; the raw field getters at the end skip that check. Array-tagged
 * values also support indexed reads and writes, extraction of one element as a scalar Variant,
 * boxing into wrapper arrays, and deep copying through copy and clone.
 */
package com.store.value;

import com.lib.data.record.typed.TypedRecord;

public class Variant implements BasePayUI
{
    private static final long serialVersionUID = -3460092421292973421L;
    /**
     * Codes 1 to 12 name scalar payloads and 101 to 112 the matching arrays, with each array code
     * equal to its element code plus 100. Code 0, left by the no-argument constructor, means no
     * value, and every checked getter then throws.
     */
    private int type = 0;
    /**
     * Only the field that matches type is ever assigned by a constructor; the other payload fields
     * keep their Java defaults (false, 0 or null).
     */
    private boolean boolValue;
    private byte byteValue;
    private short shortValue;
    private int intValue;
    private long longValue;
    private float floatValue;
    private double doubleValue;
    /**
     * Codes 8 through 11 all store their text here; the code only decides which checked getters
     * accept it.
     */
    private String stringValue;
    private TypedRecord elementValue;
    private boolean[] booleanArray;
    private byte[] byteArray;
    private short[] shortArray;
    private int[] intArray;
    private long[] longArray;
    private float[] floatArray;
    private double[] doubleArray;
    /**
     * Codes 108 through 111 all share this field in the same way that codes 8 to 11 share
     * stringValue.
     */
    private String[] stringArray;
    private TypedRecord[] elementArray;

    /**
     * Infers the code from the value's class, so a String always gets code 8 and a String[] always
     * gets code 108.
     */
    public static Variant of(Object value) {
        return new Variant(value);
    }

    /**
     * No conversion happens here: only code 1 is accepted, so a numeric value or the String "true"
     * throws.
     */
    public final boolean getBoolean() {
        return switch (type) {
            case 1 -> boolValue;
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Narrowing follows Java casts. An int 300 gives (byte) 300 = 44, and a float 300.5f first
     * truncates to the int 300 and then wraps to 44. Code 8 uses Byte.parseByte, so "300" or "abc"
     * throw NumberFormatException. Booleans, codes 9 to 12 and arrays fall to the default branch.
     */
    public final byte getByte() {
        return switch (type) {
            case 2 -> byteValue;
            case 3 -> (byte) shortValue;
            case 4 -> (byte) intValue;
            case 5 -> (byte) longValue;
            case 6 -> (byte) floatValue;
            case 7 -> (byte) doubleValue;
            case 8 -> Byte.parseByte(stringValue);
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Byte widens exactly; wider values wrap, e.g. int 70000 becomes 70000 - 65536 = 4464. Strings
     * are parsed only for code 8.
     */
    public final short getShort() {
        return switch (type) {
            case 2 -> byteValue;
            case 3 -> shortValue;
            case 4 -> (short) intValue;
            case 5 -> (short) longValue;
            case 6 -> (short) floatValue;
            case 7 -> (short) doubleValue;
            case 8 -> Short.parseShort(stringValue);
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Long and floating values are cast: 4294967297L becomes 1, and 3.99 and -3.99 become 3 and -3
     * because the cast truncates toward zero. Unlike the other numeric getters, the error message
     * here does not name the code.
     */
    public final int getInt() {
        return switch (type) {
            case 2 -> byteValue;
            case 3 -> shortValue;
            case 4 -> intValue;
            case 5 -> (int) longValue;
            case 6 -> (int) floatValue;
            case 7 -> (int) doubleValue;
            case 8 -> Integer.parseInt(stringValue);
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Floating values truncate, and values outside the long range are clamped to Long.MAX_VALUE or
     * Long.MIN_VALUE by the Java cast rules.
     */
    public final long getLong() {
        return switch (type) {
            case 2 -> byteValue;
            case 3 -> shortValue;
            case 4 -> intValue;
            case 5 -> longValue;
            case 6 -> (long) floatValue;
            case 7 -> (long) doubleValue;
            case 8 -> Long.parseLong(stringValue);
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Widening an int or long to float can round: the int 16777217 becomes 16777216.0f. A double
     * that is too large, such as 1e40, becomes Infinity.
     */
    public final float getFloat() {
        return switch (type) {
            case 2 -> byteValue;
            case 3 -> shortValue;
            case 4 -> intValue;
            case 5 -> longValue;
            case 6 -> floatValue;
            case 7 -> (float) doubleValue;
            case 8 -> Float.parseFloat(stringValue);
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Longs above 2^53 lose low bits. Floats widen exactly, so 0.1f reads back as
     * 0.10000000149011612 rather than 0.1.
     */
    public final double getDouble() {
        return switch (type) {
            case 2 -> byteValue;
            case 3 -> shortValue;
            case 4 -> intValue;
            case 5 -> longValue;
            case 6 -> floatValue;
            case 7 -> doubleValue;
            case 8 -> Double.parseDouble(stringValue);
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Numbers are turned into text by string concatenation, so 1.5f gives "1.5" and the double 1e7
     * gives "1.0E7". Codes 8 to 11 return the stored reference, which may be null. Records and
     * arrays throw.
     */
    public final String asString() {
        return switch (type) {
            case 1 -> boolValue ? "true" : "false";
            case 2 -> byteValue + "";
            case 3 -> shortValue + "";
            case 4 -> intValue + "";
            case 5 -> longValue + "";
            case 6 -> floatValue + "";
            case 7 -> doubleValue + "";
            case 8, 9, 10, 11 -> stringValue;
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Code 9 returns the whole text. Code 11 returns the first ten characters, so "abcdefghij-klm"
     * gives "abcdefghij"; text shorter than ten characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public final String getStringPrefix() {
        return switch (type) {
            case 9 -> stringValue;
            case 11 -> stringValue.substring(0, 10);
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Code 11 starts at index 11, which skips the character at index 10: "abcdefghij-klm" gives
     * "klm". Text of exactly eleven characters gives "", and shorter text throws.
     */
    public final String getStringSuffix() {
        return switch (type) {
            case 10 -> stringValue;
            case 11 -> stringValue.substring(11);
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final String getTypedString() {
        return switch (type) {
            case 11 -> stringValue;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Returns the stored record itself, not a copy, so changes made through it show up in this
     * Variant.
     */
    public final TypedRecord getElement() {
        return switch (type) {
            case 12 -> elementValue;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Each array getter returns the stored array itself. Constructors keep the caller's array
     * reference, so writes through any of these arrays reach every holder of it.
     */
    public final boolean[] getBooleanArray() {
        return switch (type) {
            case 101 -> booleanArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final byte[] getByteArray() {
        return switch (type) {
            case 102 -> byteArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final short[] getShortArray() {
        return switch (type) {
            case 103 -> shortArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final int[] getIntArray() {
        return switch (type) {
            case 104 -> intArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final long[] getLongArray() {
        return switch (type) {
            case 105 -> longArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final float[] getFloatArray() {
        return switch (type) {
            case 106 -> floatArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final double[] getDoubleArray() {
        return switch (type) {
            case 107 -> doubleArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * The four String[] getters share one field, but each accepts just one of the codes 108 to
     * 111. getValue or getStringArrayField read the array under any of those codes.
     */
    public final String[] getPlainStrings() {
        return switch (type) {
            case 108 -> stringArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final String[] getKeyStrings() {
        return switch (type) {
            case 109 -> stringArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final String[] getNameStrings() {
        return switch (type) {
            case 110 -> stringArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final String[] getTagStrings() {
        return switch (type) {
            case 111 -> stringArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final TypedRecord[] getElements() {
        return switch (type) {
            case 112 -> elementArray;
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Primitives come back boxed in their wrapper class, while records and arrays come back by
     * reference.
     */
    public final Object getValue() {
        return switch (type) {
            case 1 -> boolValue;
            case 2 -> byteValue;
            case 3 -> shortValue;
            case 4 -> intValue;
            case 5 -> longValue;
            case 6 -> floatValue;
            case 7 -> doubleValue;
            case 8, 9, 10, 11 -> stringValue;
            case 12 -> elementValue;
            case 101 -> booleanArray;
            case 102 -> byteArray;
            case 103 -> shortArray;
            case 104 -> intArray;
            case 105 -> longArray;
            case 106 -> floatArray;
            case 107 -> doubleArray;
            case 108, 109, 110, 111 -> stringArray;
            case 112 -> elementArray;
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Boxes the element. An out-of-range index throws ArrayIndexOutOfBoundsException, and scalar
     * codes throw RuntimeException.
     */
    public Object getValueAt(int index) {
        return switch (type) {
            case 101 -> booleanArray[index];
            case 102 -> byteArray[index];
            case 103 -> shortArray[index];
            case 104 -> intArray[index];
            case 105 -> longArray[index];
            case 106 -> floatArray[index];
            case 107 -> doubleArray[index];
            case 108, 109, 110, 111 -> stringArray[index];
            case 112 -> elementArray[index];
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * The value must be the exact wrapper class: an Integer written into a code-105 long array
     * throws ClassCastException, because there is no widening. A null value throws
     * NullPointerException on unboxing for primitive arrays, but null is stored as is for String
     * and record arrays. The write lands in the shared stored array.
     */
    public void setValueAt(int index, Object value) {
        switch (type) {
            case 101 -> booleanArray[index] = ((Boolean) value);
            case 102 -> byteArray[index] = ((Byte) value);
            case 103 -> shortArray[index] = ((Short) value);
            case 104 -> intArray[index] = ((Integer) value);
            case 105 -> longArray[index] = ((Long) value);
            case 106 -> floatArray[index] = ((Float) value);
            case 107 -> doubleArray[index] = ((Double) value);
            case 108 -> stringArray[index] = ((String) value);
            case 109 -> stringArray[index] = ((String) value);
            case 110 -> stringArray[index] = ((String) value);
            case 111 -> stringArray[index] = ((String) value);
            case 112 -> elementArray[index] = ((TypedRecord) value);
            default -> throw new RuntimeException("Type cast failed");
        }
    }

    /**
     * Builds a new wrapper array that copies each element, so later changes to either array do not
     * affect the other.
     */
    public final Boolean[] toBooleanObjects() {
        return switch (type) {
            case 101 -> {
                boolean[] source = booleanArray;
                Boolean[] result = new Boolean[source.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = source[i];
                }
                yield result;
            }
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Each element gets its own Short object through the constructor, whereas the sibling methods
     * use autoboxing.
     */
    public final Short[] toShortObjects() {
        return switch (type) {
            case 103 -> {
                short[] source = shortArray;
                Short[] result = new Short[source.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = new Short(source[i]);
                }
                yield result;
            }
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final Integer[] toIntegerObjects() {
        return switch (type) {
            case 104 -> {
                int[] source = intArray;
                Integer[] result = new Integer[source.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = source[i];
                }
                yield result;
            }
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final Long[] toLongObjects() {
        return switch (type) {
            case 105 -> {
                long[] source = longArray;
                Long[] result = new Long[source.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = source[i];
                }
                yield result;
            }
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final Float[] toFloatObjects() {
        return switch (type) {
            case 106 -> {
                float[] source = floatArray;
                Float[] result = new Float[source.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = source[i];
                }
                yield result;
            }
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    public final Double[] toDoubleObjects() {
        return switch (type) {
            case 107 -> {
                double[] source = doubleArray;
                Double[] result = new Double[source.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = source[i];
                }
                yield result;
            }
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * The copy goes as deep as each kind needs. Primitives copy by value, and a single String is
     * shared because Strings are immutable. Primitive arrays are cloned, String arrays are rebuilt
     * element by element, and records are copied with TypedRecord.copy. Code 0 throws "Invalid
     * data type: 0".
     */
    public Variant copy() {
        return switch (type) {
            // The typed constructors check the code again, and the check always passes because the
            // code comes from this instance.
            case 1 -> new Variant(type, boolValue);
            case 2 -> new Variant(type, byteValue);
            case 3 -> new Variant(type, shortValue);
            case 4 -> new Variant(type, intValue);
            case 5 -> new Variant(type, longValue);
            case 6 -> new Variant(type, floatValue);
            case 7 -> new Variant(type, doubleValue);
            case 8, 9, 10, 11 -> new Variant(type, stringValue);
            case 12 -> new Variant(type, elementValue.copy());
            case 101 -> new Variant(type, booleanArray.clone());
            case 102 -> new Variant(type, byteArray.clone());
            case 103 -> new Variant(type, shortArray.clone());
            case 104 -> new Variant(type, intArray.clone());
            case 105 -> new Variant(type, longArray.clone());
            case 106 -> new Variant(type, floatArray.clone());
            case 107 -> new Variant(type, doubleArray.clone());
            // The four String-array blocks differ only in which code they keep. new String on a
            // null element throws NullPointerException.
            case 108 -> {
                String[] source = stringArray;
                String[] result = new String[source.length];
                for (int i = 0; i < source.length; ++i) {
                    result[i] = new String(source[i]);
                }
                yield new Variant(type, result);
            }
            case 109 -> {
                String[] source = stringArray;
                String[] result = new String[source.length];
                for (int i = 0; i < source.length; ++i) {
                    result[i] = new String(source[i]);
                }
                yield new Variant(type, result);
            }
            case 110 -> {
                String[] source = stringArray;
                String[] result = new String[source.length];
                for (int i = 0; i < source.length; ++i) {
                    result[i] = new String(source[i]);
                }
                yield new Variant(type, result);
            }
            case 111 -> {
                String[] source = stringArray;
                String[] result = new String[source.length];
                for (int i = 0; i < source.length; ++i) {
                    result[i] = new String(source[i]);
                }
                yield new Variant(type, result);
            }
            // Each record in the array is copied with its own copy call, so the new Variant shares
            // no record with this one.
            case 112 -> {
                TypedRecord[] source = elementArray;
                TypedRecord[] result = new TypedRecord[source.length];
                for (int i = 0; i < source.length; ++i) {
                    result[i] = source[i].copy();
                }
                yield new Variant(type, result);
            }
            default -> throw new RuntimeException("Invalid data type: " + type);
        };
    }

    public final int getType() {
        return this.type;
    }

    /**
     * The element code is the array code minus 100: 104 gives 4, and 110 gives 10, which keeps the
     * string kind. A code-112 element is returned as the same record reference, not a copy as in
     * copy().
     */
    public Variant getItem(int index) {
        return switch (type) {
            case 101 -> new Variant(1, booleanArray[index]);
            case 102 -> new Variant(2, byteArray[index]);
            case 103 -> new Variant(3, shortArray[index]);
            case 104 -> new Variant(4, intArray[index]);
            case 105 -> new Variant(5, longArray[index]);
            case 106 -> new Variant(6, floatArray[index]);
            case 107 -> new Variant(7, doubleArray[index]);
            case 108 -> new Variant(8, stringArray[index]);
            case 109 -> new Variant(9, stringArray[index]);
            case 110 -> new Variant(10, stringArray[index]);
            case 111 -> new Variant(11, stringArray[index]);
            case 112 -> new Variant(12, elementArray[index]);
            default -> throw new RuntimeException("Type cast failed");
        };
    }

    /**
     * Scalars and code 0 have no length and throw.
     */
    public int getLength() {
        return switch (type) {
            case 101 -> booleanArray.length;
            case 102 -> byteArray.length;
            case 103 -> shortArray.length;
            case 104 -> intArray.length;
            case 105 -> longArray.length;
            case 106 -> floatArray.length;
            case 107 -> doubleArray.length;
            case 108, 109, 110, 111 -> stringArray.length;
            case 112 -> elementArray.length;
            default -> throw new RuntimeException("Invalid data type " + type);
        };
    }

    /**
     * Delegates to copy instead of super.clone, so the result is the same deep copy and no
     * Cloneable marker is involved.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Leaves the code at 0, so this object carries no value until one is built through another
     * constructor.
     */
    public Variant() {
    }

    /**
     * Boxed values are unboxed into the primitive field, and arrays and records are stored by
     * reference. Codes 9 to 11 and 109 to 111 can only come from the explicit-code constructors. A
     * null value reaches the final branch, where value.getClass() throws NullPointerException.
     * Other classes, such as Character or Integer[], throw "Unsupported data type".
     */
    public Variant(Object value) {
        if (value instanceof Boolean) {
            this.type = 1;
            this.boolValue = ((Boolean) value);
        } else if (value instanceof Byte) {
            this.type = 2;
            this.byteValue = ((Byte) value);
        } else if (value instanceof Short) {
            this.type = 3;
            this.shortValue = ((Short) value);
        } else if (value instanceof Integer) {
            this.type = 4;
            this.intValue = ((Integer) value);
        } else if (value instanceof Long) {
            this.type = 5;
            this.longValue = ((Long) value);
        } else if (value instanceof Float) {
            this.type = 6;
            this.floatValue = ((Float) value);
        } else if (value instanceof Double) {
            this.type = 7;
            this.doubleValue = ((Double) value);
        } else if (value instanceof String) {
            this.type = 8;
            this.stringValue = ((String) value);
        } else if (value instanceof TypedRecord) {
            this.type = 12;
            this.elementValue = (TypedRecord) value;
        } else if (value instanceof boolean[]) {
            this.type = 101;
            this.booleanArray = ((boolean[]) value);
        } else if (value instanceof byte[]) {
            this.type = 102;
            this.byteArray = ((byte[]) value);
        } else if (value instanceof short[]) {
            this.type = 103;
            this.shortArray = ((short[]) value);
        } else if (value instanceof int[]) {
            this.type = 104;
            this.intArray = ((int[]) value);
        } else if (value instanceof long[]) {
            this.type = 105;
            this.longArray = ((long[]) value);
        } else if (value instanceof float[]) {
            this.type = 106;
            this.floatArray = ((float[]) value);
        } else if (value instanceof double[]) {
            this.type = 107;
            this.doubleArray = ((double[]) value);
        } else if (value instanceof String[]) {
            this.type = 108;
            this.stringArray = ((String[]) value);
        } else if (value instanceof TypedRecord[]) {
            this.type = 112;
            this.elementArray = ((TypedRecord[]) value);
        } else {
            throw new RuntimeException("Unsupported data type: " + value.getClass().getName());
        }
    }

    /**
     * The runtime class picks the branch, and the given code must belong to it. For example, (9,
     * "id") is accepted, but (4, Long 5L) throws because a Long needs code 5. A null value fails
     * at value.getClass() just as in the one-argument constructor.
     */
    public Variant(int type, Object value) {
        if (value instanceof Boolean) {
            if (type != 1) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.boolValue = ((Boolean) value);
        } else if (value instanceof Byte) {
            if (type != 2) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.byteValue = ((Byte) value);
        } else if (value instanceof Short) {
            if (type != 3) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.shortValue = ((Short) value);
        } else if (value instanceof Integer) {
            if (type != 4) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.intValue = ((Integer) value);
        } else if (value instanceof Long) {
            if (type != 5) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.longValue = ((Long) value);
        } else if (value instanceof Float) {
            if (type != 6) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.floatValue = ((Float) value);
        } else if (value instanceof Double) {
            if (type != 7) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.doubleValue = ((Double) value);
        } else if (value instanceof String) {
            if (type != 8 && type != 9 && type != 10 && type != 11) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.stringValue = ((String) value);
        } else if (value instanceof TypedRecord) {
            if (type != 12) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.elementValue = (TypedRecord) value;
        } else if (value instanceof boolean[]) {
            if (type != 101) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.booleanArray = ((boolean[]) value);
        } else if (value instanceof byte[]) {
            if (type != 102) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.byteArray = ((byte[]) value);
        } else if (value instanceof short[]) {
            if (type != 103) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.shortArray = ((short[]) value);
        } else if (value instanceof int[]) {
            if (type != 104) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.intArray = ((int[]) value);
        } else if (value instanceof long[]) {
            if (type != 105) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.longArray = ((long[]) value);
        } else if (value instanceof float[]) {
            if (type != 106) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.floatArray = ((float[]) value);
        } else if (value instanceof double[]) {
            if (type != 107) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.doubleArray = ((double[]) value);
        } else if (value instanceof String[]) {
            if (type != 108 && type != 109 && type != 110 && type != 111) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.stringArray = ((String[]) value);
        } else if (value instanceof TypedRecord[]) {
            if (type != 112) {
                throw new RuntimeException("Type and value not match");
            }
            this.type = type;
            this.elementArray = ((TypedRecord[]) value);
        } else {
            throw new RuntimeException("Unsupported data type: " + value.getClass().getName());
        }
    }

    /**
     * The primitive overloads are chosen at compile time from the argument's static type. new
     * Variant(2, 5) picks the int overload and throws because 2 is not 4, so it needs (byte) 5.
     */
    public Variant(int type, boolean value) {
        if (type != 1) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.boolValue = value;
    }

    public Variant(int type, byte value) {
        if (type != 2) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.byteValue = value;
    }

    public Variant(int type, short value) {
        if (type != 3) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.shortValue = value;
    }

    public Variant(int type, int value) {
        if (type != 4) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.intValue = value;
    }

    public Variant(int type, long value) {
        if (type != 5) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.longValue = value;
    }

    public Variant(int type, float value) {
        if (type != 6) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.floatValue = value;
    }

    public Variant(int type, double value) {
        if (type != 7) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.doubleValue = value;
    }

    /**
     * Accepts any of the codes 8 to 11 and does not check for null, so a null text is stored and
     * later makes getStringPrefix or getStringSuffix throw NullPointerException for code 11.
     */
    public Variant(int type, String value) {
        if (type != 8 && type != 9 && type != 10 && type != 11) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.stringValue = value;
    }

    /**
     * The record is kept by reference; copy() is the only path that duplicates it.
     */
    public Variant(int type, TypedRecord value) {
        if (type != 12) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.elementValue = value;
    }

    /**
     * As with the other array constructors, the caller's array is stored without copying.
     */
    public Variant(int type, boolean[] value) {
        if (type != 101) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.booleanArray = value;
    }

    public Variant(int type, byte[] value) {
        if (type != 102) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.byteArray = value;
    }

    public Variant(int type, short[] value) {
        if (type != 103) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.shortArray = value;
    }

    public Variant(int type, int[] value) {
        if (type != 104) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.intArray = value;
    }

    public Variant(int type, long[] value) {
        if (type != 105) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.longArray = value;
    }

    public Variant(int type, float[] value) {
        if (type != 106) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.floatArray = value;
    }

    public Variant(int type, double[] value) {
        if (type != 107) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.doubleArray = value;
    }

    /**
     * Any of the codes 108 to 111 is accepted for the same String[] field, and the chosen code
     * decides which of getPlainStrings, getKeyStrings, getNameStrings or getTagStrings will work.
     */
    public Variant(int type, String[] value) {
        if (type != 108 && type != 109 && type != 110 && type != 111) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.stringArray = value;
    }

    public Variant(int type, TypedRecord[] value) {
        if (type != 112) {
            throw new RuntimeException("Type and value not match");
        }
        this.type = type;
        this.elementArray = value;
    }

    /**
     * Relies on every array code being at least 101, so scalar codes and code 0 report false.
     */
    public final boolean isArray() {
        return this.type >= 101;
    }

    /**
     * These raw getters skip the type check. For any other code they return the field's default
     * (false, 0 or null), because constructors fill only the matching field.
     */
    public final boolean getBoolValue() {
        return this.boolValue;
    }

    public final byte getByteValue() {
        return this.byteValue;
    }

    public final short getShortValue() {
        return this.shortValue;
    }

    public final int getIntValue() {
        return this.intValue;
    }

    public final long getLongValue() {
        return this.longValue;
    }

    public final float getFloatValue() {
        return this.floatValue;
    }

    public final double getDoubleValue() {
        return this.doubleValue;
    }

    /**
     * This method and the three after it return the same stringValue whatever the code is.
     */
    public final String getStr() {
        return this.stringValue;
    }

    public final String getTextValue() { return stringValue; }

    public final String getLabelValue() { return stringValue; }

    public final String getTitleValue() { return stringValue; }

    public final TypedRecord getElementValue() {
        return this.elementValue;
    }

    /**
     * The raw array getters return the stored reference unchecked, and they return null when the
     * code is for a different kind.
     */
    public final boolean[] getBooleanArrayField() {
        return this.booleanArray;
    }

    public final byte[] getByteArrayField() {
        return this.byteArray;
    }

    public final short[] getShortArrayField() {
        return this.shortArray;
    }

    public final int[] getIntArrayField() {
        return this.intArray;
    }

    public final long[] getLongArrayField() {
        return this.longArray;
    }

    public final float[] getFloatArrayField() {
        return this.floatArray;
    }

    public final double[] getDoubleArrayField() {
        return this.doubleArray;
    }

    /**
     * These four getters read the same stringArray, whichever of the codes 108 to 111 it was built
     * with.
     */
    public final String[] getStringArrayField() {
        return this.stringArray;
    }

    public final String[] getStringArrayAlt() {
        return this.stringArray;
    }

    public final String[] getStringArrayAlt2() {
        return this.stringArray;
    }

    public final String[] getStringArrayAlt3() {
        return this.stringArray;
    }

    public final TypedRecord[] getElementArray() {
        return this.elementArray;
    }
}
