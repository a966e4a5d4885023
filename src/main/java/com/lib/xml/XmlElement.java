package com.lib.xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/// xml元素: 名称, 属性, 子元素及文本. parse 把文档的根元素读入本对象
public class XmlElement {

    private String name;
    private final HashMap<String, String> attributes = new HashMap<String, String>();
    private final ArrayList<XmlElement> children = new ArrayList<XmlElement>();
    private String text = "";

    public XmlElement() {
    }

    public void parse(String xmlText) {
        Element root;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // errors are thrown, not printed
            builder.setErrorHandler(new DefaultHandler());
            // external entities and DTDs are read as empty, never fetched
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            root = builder.parse(new InputSource(new StringReader(xmlText))).getDocumentElement();
        } catch (Exception e) {
            throw new RuntimeException("Parse xml error: " + e.getMessage(), e);
        }
        attributes.clear();
        children.clear();
        read(root);
    }

    private void read(Element element) {
        name = element.getTagName();
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            attributes.put(attr.getNodeName(), attr.getNodeValue());
        }
        StringBuilder sb = new StringBuilder();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                XmlElement child = new XmlElement();
                child.read((Element) node);
                children.add(child);
            } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(node.getNodeValue());
            }
        }
        text = sb.toString();
    }

    public String getName() {
        return name;
    }

    /// 没有该属性时返回 null
    public String getAttribute(String attrName) {
        return attributes.get(attrName);
    }

    public ArrayList<XmlElement> getChildren() {
        return children;
    }

    public String getText() {
        return text;
    }
}
