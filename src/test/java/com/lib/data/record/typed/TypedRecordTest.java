package com.lib.data.record.typed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.store.value.HttpResponse2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class TypedRecordTest {

    /** A record holding every one of the 24 types, with a nested record and a record array. */
    private static TypedRecord sample() {
        TypedRecord child = TypedRecord.newService("Inner", "child");
        child.putInt("nSeq", 1);
        TypedRecord second = new TypedRecord();
        second.putString("strName", "二号");
        TypedRecord r = new TypedRecord();
        r.putBoolean("bOk", true);
        r.putByte("byV", (byte) -5);
        r.putShort("sV", (short) 300);
        r.putInt("nCode", -7);
        r.putLong("lAmount", 12345678901L);
        r.putFloat("fRate", 1.5f);
        r.putDouble("dblRate", 0.125);
        r.putString("strText", "a<b & \"c\" 'd' 中文");
        r.putDate("dDay", "2024-05-06");
        r.putTime("tAt", "12:34:56");
        r.putDateTime("dtAt", "2024-05-06 12:34:56");
        r.putStruct("cdoChild", child);
        r.putBooleans("bsV", new boolean[] {true, false});
        r.putBytes("bysV", new byte[] {1, -2});
        r.putShorts("ssV", new short[] {3, -4});
        r.putInts("nsV", new int[] {5, 6, 7});
        r.putLongs("lsV", new long[] {8L, -9L});
        r.putFloats("fsV", new float[] {0.5f});
        r.putDoubles("dblsV", new double[] {2.25, -1.0});
        r.putStrings("strsV", new String[] {"x,y", "<z>", ""});
        r.putDates("dsV", new String[] {"2024-01-01", "2024-01-02"});
        r.putTimes("tsV", new String[] {"01:02:03"});
        r.putDateTimes("dtsV", new String[] {"2024-01-01 01:02:03"});
        r.putStructs("cdoList", new TypedRecord[] {child.copy(), second});
        return r;
    }

    @Test
    public void xmlRoundTripKeepsEveryType() {
        TypedRecord r = sample();
        String xml = r.toXml();
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CDO><BF N=\"bOk\" V=\"true\"/>"));
        assertTrue(xml.contains("<STRAF N=\"strsV\"><STR>x,y</STR><STR>&lt;z&gt;</STR><STR></STR></STRAF>"));
        assertTrue(xml.contains("<NAF N=\"nsV\" V=\"5,6,7\"/>"));

        TypedRecord back = TypedRecord.fromXml(xml);
        assertEquals(xml, back.toXml());
        assertEquals(24, back.size());
        assertEquals("a<b & \"c\" 'd' 中文", back.getString("strText"));
        assertEquals(12345678901L, back.getLong("lAmount"));
        assertArrayEquals(new String[] {"x,y", "<z>", ""}, back.getStrings("strsV"));
        assertEquals("二号", back.getStructs("cdoList")[1].getString("strName"));
        assertEquals("2024-05-06", back.getDate("dtAt"));
        assertEquals("12:34:56", back.getTime("dtAt"));
        // the indented form reads back to the same record
        assertEquals(xml, TypedRecord.fromXml(r.toPrettyXml()).toXml());
    }

    @Test
    public void binaryRoundTripKeepsEveryType() throws Exception {
        TypedRecord r = sample();
        byte[] bytes = r.toBytes();
        TypedRecord back = TypedRecord.fromBytes(bytes);
        assertEquals(r.toXml(), back.toXml());
        assertEquals(1.5f, back.getFloat("fRate"), 0f);
        assertEquals(0, TypedRecord.decodeFrom(new TypedRecord().toBytes(), 0).size());

        // one int field "id" = 7: count, name length, name, type code, value
        TypedRecord one = new TypedRecord();
        one.putInt("id", 7);
        assertArrayEquals(new byte[] {0, 0, 0, 1, 2, 'i', 'd', 4, 0, 0, 0, 7}, one.toBytes());
    }

    @Test
    public void binaryWithImpossibleArrayLengthIsRejected() throws Exception {
        TypedRecord r = new TypedRecord();
        r.putInts("n", new int[] {1});
        byte[] bytes = r.toBytes();
        bytes[7] = 0x40; // array count 0x40000001: times 4 it wraps to 4 in int, but not in long
        try {
            TypedRecord.fromBytes(bytes);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Invalid array length"));
        }
    }

    @Test
    public void formatValuesIsJson() throws Exception {
        JSONObject json = new JSONObject(sample().formatValues());
        assertEquals(24, json.length());
        assertTrue(json.getBoolean("bOk"));
        assertEquals(-7, json.getInt("nCode"));
        assertEquals(12345678901L, json.getLong("lAmount"));
        assertEquals("a<b & \"c\" 'd' 中文", json.getString("strText"));
        assertEquals("2024-05-06 12:34:56", json.getString("dtAt"));
        assertEquals("child", json.getJSONObject("cdoChild").getString("strTransName"));
        assertEquals(7, json.getJSONArray("nsV").getInt(2));
        JSONArray strs = json.getJSONArray("strsV");
        assertEquals("x,y", strs.getString(0));
        assertEquals("", strs.getString(2));
        assertEquals("二号", json.getJSONArray("cdoList").getJSONObject(1).getString("strName"));
        assertEquals("{}", new TypedRecord().formatValues());
        assertEquals("{nCode=-7,cdo={a=[1, 2]}}", fieldsOf());
    }

    private static String fieldsOf() {
        TypedRecord inner = new TypedRecord();
        inner.putInts("a", new int[] {1, 2});
        TypedRecord r = new TypedRecord();
        r.putInt("nCode", -7);
        r.putStruct("cdo", inner);
        return r.formatFields();
    }

    @Test
    public void pathSyntaxInGetAndPut() {
        TypedRecord r = sample();
        r.putInt("nIdx", 1);
        assertEquals(1, r.getInt("cdoChild.nSeq"));
        assertEquals(6, r.getInt("nsV[1]"));
        assertEquals(6, r.getInt("nsV[ nIdx ]"));
        assertEquals(3, r.getInt("nsV.length"));
        assertEquals(2, r.getInt("cdoList.LENGTH"));
        assertEquals("二号", r.getString("cdoList[nIdx].strName"));
        assertEquals("二号", r.getString("CDOLIST[1].STRNAME"));
        assertEquals(0, r.getInt("cdoChild.nMissing"));

        r.putString("cdoChild.strNew", "v");
        assertEquals("v", r.getStruct("cdoChild").getString("strNew"));
        r.putInt("nsV[0]", 50);
        assertEquals(50, r.getInts("nsV")[0]);
        r.putString("cdoList[0].strName", "一号");
        assertEquals("一号", r.getStructs("cdoList")[0].getString("strName"));
        assertTrue(r.contains("cdoList[1].strName"));
        assertFalse(r.contains("nothing[0]"));

        try {
            r.putInts("nsV[0]", new int[] {1});
            fail();
        } catch (RuntimeException e) {
            assertEquals("Invalid FieldId nsV[0]", e.getMessage());
        }
        try {
            r.getInt("[3]");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Invalid FieldId [3]", e.getMessage());
        }
        // re-putting a name in another case keeps its slot and takes the new spelling
        r.putInt("NCODE", 1);
        assertEquals("NCODE", r.nameAt(3));
        r.remove("cdoChild.strNew");
        assertNull(r.getString("cdoChild.strNew"));
    }

    @Test
    public void serverReplyIsRead() throws Exception {
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<CDO>\r\n"
                + "\t<CDOF N=\"cdoReturn\"><CDO><NF N=\"nCode\" V=\"0\"/><STRF N=\"strText\" V=\"成功 &amp; OK\"/>"
                + "<STRF N=\"strInfo\" V=\"\"/></CDO></CDOF>\r\n"
                + "\t<CDOF N=\"cdoResponse\"><CDO><STRF N=\"strSalt\" V=\"s1\"/><LF N=\"lUserId\" V=\"10086\"/>"
                + "<DTF N=\"dtLogin\" V=\"2024-05-06 08:00:00\"/>"
                + "<CDOAF N=\"cdoList\"><CDO><LF N=\"lAmount\" V=\"500\"/></CDO><CDO><LF N=\"lAmount\" V=\"-20\"/></CDO></CDOAF>"
                + "</CDO></CDOF>\r\n</CDO>";
        TypedRecord record = TypedRecord.fromXml(reply);
        TypedRecord cdoReturn = record.getStruct("cdoReturn");
        HttpResponse2 status = new HttpResponse2(cdoReturn.getInt("nCode"), cdoReturn.getString("strText"),
                cdoReturn.getString("strInfo"));
        assertEquals(0, status.getCode());
        assertEquals("成功 & OK", status.getMessage());
        assertEquals("", status.getInfo());
        assertEquals(10086L, record.getLong("cdoResponse.lUserId"));
        assertEquals(-20L, record.getLong("cdoResponse.cdoList[1].lAmount"));

        JSONObject json = new JSONObject(record.getStruct("cdoResponse").formatValues());
        assertEquals("s1", json.getString("strSalt"));
        assertEquals(500, json.getJSONArray("cdoList").getJSONObject(0).getLong("lAmount"));
    }

    @Test
    public void badXmlIsRejected() {
        String[] bad = {
            "<CDO><XF N=\"a\" V=\"1\"/></CDO>",
            "<CDO><BF N=\"a\" V=\"1\"/></CDO>",
            "<CDO><STRAF N=\"a\"><S>x</S></STRAF></CDO>",
            "<CDO><NF N=\"a\" V=\"1\"></CDO>",
        };
        for (String xml : bad) {
            try {
                TypedRecord.fromXml(xml);
                fail(xml);
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Parse xml error"));
            }
        }
    }
}
