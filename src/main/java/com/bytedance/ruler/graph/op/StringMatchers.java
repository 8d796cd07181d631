/*
 * Groups the graph builders for the contains, startwith, endwith and matches matchers. All four
 * share MatcherOperator.doBuild, which takes a ContainerNode on the left and a literal ValueNode
 * on the right and normalises the right value to a collection of strings. It then asks the
 * subclass for its matcher node over that collection, chains the matcher after the container and
 * returns it as the single output. The subclasses differ only in which node type createMatcher
 * builds.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.ContainsNode;
import com.bytedance.ruler.graph.node.EndsWithNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.MatchesNode;
import com.bytedance.ruler.graph.node.StartsWithNode;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public interface StringMatchers {
    class ContainsMatcher extends MatcherOperator {
        @Override
        GraphNode createMatcher(Collection<String> data) {
            return new ContainsNode(data);
        }
    }

    class StartsWithMatcher extends MatcherOperator {
        @Override
        GraphNode createMatcher(Collection<String> data) {
            return new StartsWithNode(data);
        }
    }

    class EndsWithMatcher extends MatcherOperator {
        @Override
        GraphNode createMatcher(Collection<String> data) {
            return new EndsWithNode(data);
        }
    }

    class MatchesMatcher extends MatcherOperator {
        @Override
        GraphNode createMatcher(Collection<String> data) {
            return new MatchesNode(data);
        }
    }

    abstract class MatcherOperator extends GraphOperator {
        /**
         * Called once per doBuild with every target string, so a single matcher node covers all
         * patterns of the expression.
         */
        abstract GraphNode createMatcher(Collection<String> data);

        @Override
        protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {

            assert node.children.size() == 2;
            List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
            List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);
            assert left.size() == 1;
            assert right.size() == 1;

            ContainerNode containerNode = (ContainerNode) left.get(0);
            ValueNode valueNode = (ValueNode) right.get(0);
            Object realValue = valueNode.value;

            // A single String becomes a one-element list, and a String[] is viewed through
            // Arrays.asList. Any other value, such as a number or null, raises
            // IllegalArgumentException.
            Collection<String> target;
            if (realValue instanceof String) {
                target = new ArrayList<>();
                target.add((String) realValue);
            } else if (realValue instanceof String[]) {
                target = Arrays.asList((String[]) realValue);
            } else if (realValue instanceof Collection) {
                // A Collection is passed through through an unchecked cast, so its elements are
                // taken to be strings.
                target = (Collection<String>) realValue;
            } else {
                throw new IllegalArgumentException();
            }

            GraphNode graphNode = createMatcher(target);
            // The matcher hangs off the container itself, so it is reached only through that
            // container's outgoing links.
            containerNode.addNext(graphNode);
            return Collections.singletonList(graphNode);
        }
    }
}
