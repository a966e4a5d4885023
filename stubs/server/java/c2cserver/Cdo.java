/*
 * Stand-in for the app's servers (see C2cServer): the CDO record of format A, read and written
 * here without the app's classes. A record is an ordered, case-insensitive list of typed fields:
 * <TAG N="name" V="value"/> for scalars and primitive arrays (comma-joined), <STRAF N=".."><STR>..
 * </STR></STRAF>, <CDOF N=".."><CDO>..</CDO></CDOF> and <CDOAF N=".."><CDO>..</CDO>..</CDOAF>.
 */
package c2cserver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class Cdo {
    private static final class Field {
        final String tag;
        final String name;
        final Object value; // String (scalars, primitive arrays), Cdo (CDOF), List<Cdo> (CDOAF), List<String> (STRAF)

        Field(String tag, String name, Object value) {
            this.tag = tag;
            this.name = name;
            this.value = value;
        }
    }

    private final Map<String, Field> fields = new LinkedHashMap<>();

    public static Cdo fromXml(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            if (!root.getTagName().equals("CDO")) {
                throw new IllegalArgumentException("root is not CDO");
            }
            return read(root);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad CDO XML: " + e.getMessage());
        }
    }

    private static Cdo read(Element cdo) {
        Cdo rec = new Cdo();
        for (Element e : children(cdo)) {
            String tag = e.getTagName();
            String name = e.getAttribute("N");
            switch (tag) {
                case "CDOF": {
                    List<Element> inner = children(e);
                    rec.put(tag, name, inner.isEmpty() ? new Cdo() : read(inner.get(0)));
                    break;
                }
                case "CDOAF": {
                    List<Cdo> list = new ArrayList<>();
                    for (Element c : children(e)) {
                        list.add(read(c));
                    }
                    rec.put(tag, name, list);
                    break;
                }
                case "STRAF": {
                    List<String> list = new ArrayList<>();
                    for (Element c : children(e)) {
                        list.add(c.getTextContent());
                    }
                    rec.put(tag, name, list);
                    break;
                }
                default:
                    rec.put(tag, name, e.getAttribute("V"));
            }
        }
        return rec;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    private Cdo put(String tag, String name, Object value) {
        fields.put(name.toLowerCase(Locale.ROOT), new Field(tag, name, value));
        return this;
    }

    private Field field(String name) {
        return fields.get(name.toLowerCase(Locale.ROOT));
    }

    public boolean has(String name) {
        return field(name) != null;
    }

    /** The text of a scalar field, or null when the record has none. */
    public String getString(String name) {
        Field f = field(name);
        return f == null || !(f.value instanceof String) ? null : (String) f.value;
    }

    /** The int value; 0 when missing, as the app's record reads it. */
    public int getInt(String name) {
        String s = getString(name);
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
    }

    public long getLong(String name) {
        String s = getString(name);
        return s == null || s.isEmpty() ? 0L : Long.parseLong(s.trim());
    }

    public boolean getBoolean(String name) {
        return "true".equalsIgnoreCase(getString(name));
    }

    public Cdo getCdo(String name) {
        Field f = field(name);
        return f == null || !(f.value instanceof Cdo) ? null : (Cdo) f.value;
    }

    @SuppressWarnings("unchecked")
    public List<Cdo> getCdos(String name) {
        Field f = field(name);
        return f == null || !"CDOAF".equals(f.tag) ? new ArrayList<>() : (List<Cdo>) f.value;
    }

    public Cdo putString(String name, String value) {
        return put("STRF", name, value == null ? "" : value);
    }

    public Cdo putInt(String name, int value) {
        return put("NF", name, String.valueOf(value));
    }

    public Cdo putLong(String name, long value) {
        return put("LF", name, String.valueOf(value));
    }

    public Cdo putBoolean(String name, boolean value) {
        return put("BF", name, String.valueOf(value));
    }

    public Cdo putDouble(String name, double value) {
        return put("DBLF", name, String.valueOf(value));
    }

    /** A datetime "yyyy-MM-dd HH:mm:ss". */
    public Cdo putDateTime(String name, String value) {
        return put("DTF", name, value);
    }

    public Cdo putCdo(String name, Cdo value) {
        return put("CDOF", name, value);
    }

    public Cdo putCdos(String name, List<Cdo> value) {
        return put("CDOAF", name, new ArrayList<>(value));
    }

    public Cdo putStrings(String name, List<String> value) {
        return put("STRAF", name, new ArrayList<>(value));
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        write(sb);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private void write(StringBuilder sb) {
        sb.append("<CDO>");
        for (Field f : fields.values()) {
            sb.append('<').append(f.tag).append(" N=\"").append(escape(f.name)).append('"');
            if (f.value instanceof String) {
                sb.append(" V=\"").append(escape((String) f.value)).append("\"/>");
                continue;
            }
            sb.append('>');
            if (f.value instanceof Cdo) {
                ((Cdo) f.value).write(sb);
            } else if (f.tag.equals("CDOAF")) {
                for (Cdo c : (List<Cdo>) f.value) {
                    c.write(sb);
                }
            } else {
                for (String s : (List<String>) f.value) {
                    sb.append("<STR>").append(escape(s)).append("</STR>");
                }
            }
            sb.append("</").append(f.tag).append('>');
        }
        sb.append("</CDO>");
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toXml();
    }
}
