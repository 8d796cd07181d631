/*
 * Builds the graph for a == expression. The left operand must build to a list whose first node is
 * a ContainerNode, and the right operand to one whose first node is a ValueNode. The value node is
 * registered on the container, keyed by its own value, and is returned as the expression's only
 * output.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.EqualsOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.List;

public class EqualsOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof EqualsOp;
        assert node.children.size() == 2;

        List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        // Only the first node of each operand list is used. The casts throw ClassCastException if
        // the left side is not a container or the right side is not a literal value.
        ContainerNode containerNode = (ContainerNode) left.get(0);

        ValueNode valueNode = (ValueNode) right.get(0);
        containerNode.addValueNode(valueNode.value, valueNode);

        List<GraphNode> list = new ArrayList<>();
        list.add(valueNode);
        return list;
    }
}
