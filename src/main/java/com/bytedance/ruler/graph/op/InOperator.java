/*
 * Builds the graph for a membership test, left in right, where the left operand must build to a
 * ContainerNode. If the right operand is also a container, a ValueRefNode carrying that
 * container's name is chained after the left container and returned. Otherwise the right operand
 * must be a ValueNode. For each element of its Iterable or Object[] value, the context's node for
 * that element is registered on the left container under the element and added to the output,
 * giving one output per element.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.InOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ValueNode;
import com.bytedance.ruler.graph.node.ValueRefNode;

import java.util.ArrayList;
import java.util.List;

/**
 * a in  b
 */
public class InOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {

        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof InOp;
        assert node.children.size() == 2;

        List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        ContainerNode containerNode = (ContainerNode) left.get(0);

        List<GraphNode> list = new ArrayList<>();

        // A container on the right is linked by name through a ValueRefNode rather than by
        // enumerating values.
        if (right.get(0) instanceof ContainerNode) {
            ContainerNode rightContainer = (ContainerNode) right.get(0);
            ValueRefNode valueRef = new ValueRefNode(rightContainer.name);
            containerNode.addNext(valueRef);
            list.add(valueRef);
        } else {
            ValueNode valueNode = (ValueNode) right.get(0);
            Object realValue = valueNode.value;
            // For the value [1, 2], two element nodes are registered and returned. A value that is
            // neither Iterable nor Object[], such as a single String or an int[], registers
            // nothing, and the method returns an empty list.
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
        }
        return list;
    }
}
