/*
 * Turns a JSON settings object into a flat map from path hash to nodes, and encodes one such node
 * list into bytes. fromJson reparses the org.json object with Gson and hands it to flattenJson,
 * which walks it depth first. Each member's path is the parent path plus ">" plus its key, and the
 * String hashCode of that path is the map key. A hash maps to a list because distinct paths can
 * hash alike. serialize takes one of those lists and writes a count followed by each node.
 */
package com.bytedance.platform.settingsx.map;

import android.util.Log;

import com.bytedance.platform.settingsx.api.util.CoroutineLabel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MappedDataCodec {
    public static Map<Integer, List<DataNode>> fromJson(JSONObject jsonObject) {
        JsonParser jp = new JsonParser();
        // Round-trips through text so Gson can walk the tree; the root must be a JSON object.
        JsonObject rootJson = jp.parse(jsonObject.toString()).getAsJsonObject();
        Map<Integer, List<DataNode>> dataMap = new HashMap<>();
        // The root prefix is empty, so a top-level key "a" gets the path ">a".
        flattenJson(rootJson, "", dataMap);
        return dataMap;
    }

    // Each node is keyed by the hash of its full path, built from the parent path joined with ">".
    private static void flattenJson(JsonElement jsonElement, String keyPrefix, Map<Integer, List<DataNode>> hash2Config) {
        if (jsonElement.isJsonNull()) {
            return;
        }
        if (jsonElement.isJsonObject()) {
            Set<Map.Entry<String, JsonElement>> jsonList = jsonElement.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> json : jsonList) {
                String newKey = keyPrefix + ">" + json.getKey();
                int nodeHash = newKey.hashCode();
                List<DataNode> nodes = hash2Config.get(nodeHash);
                // A list is made for every member, so a null member leaves an empty list under its
                // hash.
                if (nodes == null) {
                    nodes = new ArrayList<>();
                    hash2Config.put(nodeHash, nodes);
                }
                // Scalars keep their text form, and the tag records number, boolean or string; for
                // example, 1.5 becomes a NUMBER node with the value "1.5".
                if (json.getValue().isJsonPrimitive()) {
                    JsonPrimitive jsonPrimitive = json.getValue().getAsJsonPrimitive();
                    Log.i("DataMapManager", "hash=" + nodeHash + ",value=" + json.getValue().getAsString());
                    if (jsonPrimitive.isNumber()) {
                        MappedLeafData numberNode = new MappedLeafData(nodeHash, json.getKey(), jsonPrimitive.getAsString(), MappedLeafData.Type.NUMBER);
                        nodes.add(numberNode);
                    } else if (jsonPrimitive.isBoolean()) {
                        MappedLeafData booleanNode = new MappedLeafData(nodeHash, json.getKey(), jsonPrimitive.getAsString(), MappedLeafData.Type.BOOLEAN);
                        nodes.add(booleanNode);
                    } else {
                        MappedLeafData stringNode = new MappedLeafData(nodeHash, json.getKey(), jsonPrimitive.getAsString(), MappedLeafData.Type.STRING);
                        nodes.add(stringNode);
                    }
                } else if (json.getValue().isJsonArray()){
                    Log.i("DataMapManager", "hash=" + nodeHash + ",value=" + json.getValue().toString());
                    MappedLeafData objectNode = new MappedLeafData(nodeHash, json.getKey(), json.getValue().toString(), MappedLeafData.Type.ARRAY);
                    nodes.add(objectNode);
                } else if (json.getValue().isJsonObject()){
                    // Only hashes in the filter keep the object's full JSON text; other objects
                    // store null json but still list their child hashes.
                    if (HashFilter.isHashEnabled(nodeHash)) {
                        Log.i("DataMapManager", "hash=" + nodeHash + ",value=" + json.getValue().getAsJsonObject().toString());
                        ObjectNodeData objectNode = ObjectNodeData.create(nodeHash, json.getKey(), json.getValue().getAsJsonObject().toString(), json.getValue().getAsJsonObject().keySet(), newKey, ">");
                        nodes.add(objectNode);
                    } else {
                        ObjectNodeData objectNode = ObjectNodeData.create(nodeHash, json.getKey(), null, json.getValue().getAsJsonObject().keySet(), newKey, ">");
                        nodes.add(objectNode);
                    }

                    // Recursion happens after the parent node is added; for {"a":{"b":1}}, ">a"
                    // gets an object node whose child hash is ">a>b".hashCode(), then ">a>b" gets
                    // a NUMBER leaf "1".
                    flattenJson(json.getValue(), newKey, hash2Config);
                }
            }
        }
    }

    public static byte[] serialize(List<DataNode> nodes) {
        // Null or empty input gives null rather than an empty array.
        if (nodes == null || nodes.size() == 0) {
            return null;
        }
        ByteArrayOutputStream output = CoroutineLabel.obtainStream();
        CodedOutputStream codedOutputStream = CodedOutputStream.a(output);
        try {
            // Values go to the stream in this order: the node count, then for each node its tag
            // and name, followed by either the type ordinal and value text, or a has-json flag,
            // the json if present and the child hash list.
            codedOutputStream.b(nodes.size());
            for (DataNode node : nodes) {
                // node tag: 2 for a leaf, 1 for an object
                if (node instanceof MappedLeafData) {
                    codedOutputStream.a(2);
                    codedOutputStream.a(node.getName());
                    codedOutputStream.a(((MappedLeafData) node).getType2().ordinal());
                    codedOutputStream.a(((MappedLeafData) node).getValue());
                } else if (node instanceof ObjectNodeData){
                    codedOutputStream.a(1);
                    codedOutputStream.a(node.getName());
                    codedOutputStream.a(((ObjectNodeData)node).getJson() != null);
                    if (((ObjectNodeData)node).getJson() != null) {
                        codedOutputStream.a(((ObjectNodeData)node).getJson());
                    }
                    CoroutineLabel.writeIntList(codedOutputStream, ((ObjectNodeData)node).getChildHashes());
                }
            }
            codedOutputStream.a();
            byte[] ret = output.toByteArray();
            // The stream goes back to the pool only after its bytes have been copied out.
            CoroutineLabel.recycleStream(output);
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
