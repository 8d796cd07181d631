/*
 * Builds the graph for a != expression. The left operand's ContainerNode registers the right
 * operand's ValueNode under its value, and that value node is linked to a new ResultNode that is
 * also recorded in the context. The ResultNode is returned instead of the value node, so callers
 * link onward from it.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.NotEqualsOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ResultNode;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.List;

public class NotEqualsOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof NotEqualsOp;
        assert node.children.size() == 2;

        List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        ContainerNode containerNode = (ContainerNode) left.get(0);
        ValueNode valueNode = (ValueNode) right.get(0);

        Object obj = valueNode.value;

        ResultNode result = new ResultNode();
        context.addResultNode(result);

        // This registration is the same one == performs; the difference lies in the extra
        // ResultNode placed after the value node.
        containerNode.addValueNode(obj, valueNode);
        valueNode.addNext(result);

        List<GraphNode> list = new ArrayList<>();
        list.add(result);
        return list;
    }
}
