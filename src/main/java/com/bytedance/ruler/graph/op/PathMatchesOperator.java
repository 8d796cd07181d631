/*
 * Builds regex matchers for matches that are indexed by literal path prefix. The left container's
 * name selects a PathTree from the context, which is tagged with the rule index and chained after
 * the container. Each pattern from the right operand, given as a String, String[] or Collection,
 * is split on '/'. Its leading literal segments are walked from the root, creating tree nodes as
 * needed, and a MatchesNode for the whole pattern is attached to the deepest node reached. One
 * MatchesNode per pattern is returned.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.MatchesNode;
import com.bytedance.ruler.graph.node.PathTree;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PathMatchesOperator extends GraphOperator {

    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);
        ContainerNode containerNode = (ContainerNode) left.get(0);
        ValueNode valueNode = (ValueNode) right.get(0);
        Object realValue = valueNode.value;

        PathTree pathTree = context.getPathTree(containerNode.name);
        pathTree.addRuleIndex(ruleIndex);
        containerNode.addNext(pathTree);

        Collection<String> target;
        if (realValue instanceof String) {
            target = new ArrayList<>();
            target.add((String) realValue);
        } else if (realValue instanceof String[]) {
            target = Arrays.asList((String[]) realValue);
        } else if (realValue instanceof Collection) {
            target = (Collection<String>) realValue;
        } else {
            // Any other value type, including null, is rejected.
            throw new IllegalArgumentException();
        }

        List<GraphNode> list = new ArrayList<>();

        for(String value : target) {
            PathTree.PathNode current = pathTree.root;

            // walk the literal path segments, stopping at the first one containing regex syntax
            String[] paths = value.split("/");
            // For "/api/v1/.*", the split gives "", "api", "v1" and ".*", so the tree gains root,
            // then "", then "api", then "v1", and the matcher is attached at "v1". A leading '/'
            // produces the empty first segment.
            for(int i = 0; i < paths.length; i++) {
                if (containsRegexMeta(paths[i])) {
                    break;
                }
                PathTree.PathNode child = current.children.get(paths[i]);
                if (child == null) {
                    child = new PathTree.PathNode(paths[i]);
                    current.children.put(paths[i], child);
                }
                current = child;
            }

            MatchesNode graphNode = new MatchesNode(Collections.singletonList(value));
            current.matchers.add(graphNode);
            list.add(graphNode);
        }
        return list;
    }

    /**
     * Compares each character against eleven listed metacharacters and returns true on the first
     * hit. Closing brackets are not in the list.
     */
    public Boolean containsRegexMeta(String arg) {
        char[] regexarray = {'$', '*', '+', '.', '?', '^', '|', '\\', '(', '[', '{'};
        for (int i = 0; i < arg.length(); i++) {
            for (char r : regexarray) {
                if (r == arg.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }
}
