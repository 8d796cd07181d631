/*
 * Builds the graph for an isIntersect test between a container on the left and a literal
 * collection on the right. The left ContainerNode is flagged as intersect. Each element of the
 * right ValueNode's Iterable or Object[] value is then mapped to the context's node for it,
 * registered on the container under that element, and returned, giving one output per element.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.IsIntersectOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.List;

/**
 * a isIntersect b
 */
public class IsIntersectOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {

        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof IsIntersectOp;
        assert node.children.size() == 2;

        List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        ContainerNode containerNode = (ContainerNode) left.get(0);

        // The flag is set before any element is examined, so it is set even when the right value
        // adds no elements.
        containerNode.intersect = true;

        ValueNode valueNode = (ValueNode) right.get(0);
        Object realValue = valueNode.value;

        List<GraphNode> list = new ArrayList<>();
        // For the value ["a", "b"], two nodes are registered and returned. Any other value type,
        // such as a single String, registers nothing and yields an empty list while leaving the
        // intersect flag set.
        if (realValue instanceof Iterable) {
            Iterable<Object> arrays = (Iterable) realValue;
            for (Object obj : arrays) {
                GraphNode graphNode = context.getValueNode(obj);
                containerNode.addValueNode(obj, graphNode);
                list.add(graphNode);
            }
        } else if (realValue instanceof Object[]) {
            Object[] arrays = (Object[]) realValue;
            for (Object obj : arrays) {
                GraphNode graphNode = context.getValueNode(obj);
                containerNode.addValueNode(obj, graphNode);
                list.add(graphNode);
            }
        }
        return list;
    }
}
