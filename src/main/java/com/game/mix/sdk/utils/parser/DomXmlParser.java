/*
 * Loads an XML asset once, when the object is built, and keeps its root element for the public
 * parse methods. The asset comes from the asset manager of the activity held by ActivityTool, so
 * ActivityTool.setActivity has to run before the constructor. If the plain text does not parse,
 * the same asset is read again, Base64-decoded and parsed a second time. parseCommons flattens the
 * first common element's direct children into tag-to-text pairs. parseModules turns every module
 * element into a nested map, and parsePayments returns the item elements under the first payments
 * element.
 */
package com.game.mix.sdk.utils.parser;

import android.util.Base64;

import androidx.collection.ArrayMap;

import com.game.mix.sdk.utils.platform.ActivityTool;
import com.game.mix.sdk.utils.tools.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DomXmlParser {
    private String filePath = "";
    /**
     * Stays null when both the plain and the Base64 parse fail; all three parse methods then throw
     * a NullPointerException on their first lookup.
     */
    private Element rootElement = null;

    public DomXmlParser(String filePath) {
        this.filePath = filePath;
        rootElement = this.getXmlRootElement();
    }

    /**
     * Keeps only element nodes, in document order, and drops text, comment and other node types,
     * so whitespace between tags never reaches the callers.
     */
    private ArrayList filterElementNodeFromNodeList(NodeList nodeList) {
        ArrayList elementNodes = new ArrayList();
        for (int i = 0, len = nodeList.getLength(); i < len; ++i) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                elementNodes.add(node);
            }

        }
        return elementNodes;
    }

    /**
     * getElementsByTagName matches descendants at any depth, not just direct children; a null
     * parent gives null instead of a list.
     */
    private ArrayList getChildElementNodes(Element parentElement, String tagName) {
        if (parentElement == null) {
            return null;
        }
        return filterElementNodeFromNodeList(parentElement.getElementsByTagName(tagName));
    }

    /**
     * Reads direct element children only: for <common><a>1</a><b>2</b></common> it returns {a=1,
     * b=2}, and a repeated tag keeps its last text.
     */
    private ArrayMap getElementChildNodesKV(Element parentElement){
        ArrayList elementNodeList = filterElementNodeFromNodeList(parentElement.getChildNodes());
        ArrayMap values = new ArrayMap();

        for (Object obj : elementNodeList){
            Element e = (Element) obj;
            values.put(e.getTagName(), e.getTextContent());
        }
        return values;
    }

    /**
     * Keys each element by its name attribute, or else by its tag. An element with element
     * children becomes a nested map, one with only text becomes that text, and one with no child
     * nodes at all, such as <a/>, is left out. For <module name="pay"><key>x</key></module> the
     * result is {pay={key=x}}. A repeated key overwrites the earlier entry.
     */
    private ArrayMap NodeRecursion(ArrayList elementNodeList){

        ArrayMap childs = new ArrayMap();
        for (Object obj : elementNodeList)
        {
            Element e = (Element) obj;
            String key;
            if (e.hasAttribute("name"))
            {
                key = e.getAttribute("name");
            }
            else
            {
                key = e.getTagName();
            }

            if (e.hasChildNodes())
            {
                ArrayList filterList = filterElementNodeFromNodeList(e.getChildNodes());
                // When element children are present, any text mixed in with them is dropped,
                // because only the element list is recursed into.
                if (filterList.size() == 0)
                {
                    childs.put(key, e.getTextContent());
                }
                else
                {
                    childs.put(key, NodeRecursion(filterList));
                }
            }
        }
        return childs;
    }
    private ArrayList getElementNodesFromRoot(String tagName) {
        return this.getChildElementNodes(rootElement, tagName);
    }

    private Element getXmlRootElement() {
        Element root = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        InputStream is  = null;
        try{
                DocumentBuilder builder = factory.newDocumentBuilder();
                is = ActivityTool.getAssetManager().open(filePath);
                Document document = builder.parse(is);
                root = document.getDocumentElement();

        }catch (javax.xml.parsers.ParserConfigurationException e){
            e.printStackTrace();
        }
        catch (IOException e){
            e.printStackTrace();
        }
        catch (SAXException e){
            e.printStackTrace();
        }
        catch (Exception e){
            // Any other exception is printed as well, which leaves root null so the Base64 attempt
            // below still runs.
            e.printStackTrace();
        }
        finally {
            // The stream is closed whether or not parsing succeeded, and an error while closing is
            // ignored.
            try{
                if (is != null) {
                    is.close();
                }
            }catch (IOException e){
                ;
            }


        }

        // Fall back to a Base64-encoded asset when plain XML parsing fails
        if (root == null){
            try{
                // The asset is opened again because the first attempt has already read and closed
                // its stream.
                DocumentBuilder builder = factory.newDocumentBuilder();
                is = ActivityTool.getAssetManager().open(filePath);
                // The whole asset is read into memory before decoding, and the decoded bytes are
                // turned into text and back with the platform default charset before parsing.
                byte[] output = Base64.decode(Utils.InputStreamToByte(is), Base64.DEFAULT);
                String xml = new String(output);

                ByteArrayInputStream byteIs = new ByteArrayInputStream(xml.getBytes());
                Document document = builder.parse(byteIs);
                root = document.getDocumentElement();

            }catch (javax.xml.parsers.ParserConfigurationException e){
                e.printStackTrace();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            catch (SAXException e){
                e.printStackTrace();
            }
            finally {
                try{
                    if (is != null) {
                        is.close();
                    }
                }catch (IOException e){
                    ;
                }


            }
        }

        return root;
    }

    /**
     * Because getElementsByTagName searches all depths, a module nested inside another module
     * appears both in its parent's map and at the top level.
     */
    private ArrayMap nodeRecursionByNodeName(String tagName){
        return NodeRecursion(getElementNodesFromRoot(tagName));
    }

    private ArrayList<Element> sameTagNameChildListInElement(String parentTagName, String childTagName){
        // Only the first parentTagName element is searched; when there is none, get(0) throws.
        return getChildElementNodes((Element) getElementNodesFromRoot(parentTagName).get(0), childTagName);
    }

    public ArrayMap parseCommons(){
        // Needs at least one common element; any later common elements are ignored.
        return getElementChildNodesKV((Element) getElementNodesFromRoot("common").get(0));
    }

    public ArrayMap parseModules(){
        return nodeRecursionByNodeName("module");
    }

    public ArrayList<Element> parsePayments(){
        return sameTagNameChildListInElement("payments", "item");
    }
}
