/*
 * Builds the graph for a binary && expression. Both operand subexpressions are built recursively
 * through GraphBuilder. Every node from the left operand is linked to the left side of one new
 * PairNode, and every right-operand node is linked to its right side. Only the PairNode is
 * returned, for the caller to link onward.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.AndOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.PairNode;

import java.util.ArrayList;
import java.util.List;

public class AndOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof AndOp;
        assert node.children.size() == 2;

        PairNode pairNode = new PairNode();
        List<GraphNode> leftList = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> rightList = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        // With a left operand such as a || b, the left list holds two nodes, so both feed
        // pairNode.left.
        for(GraphNode leftNode : leftList) {
             leftNode.addNext(pairNode.left);
        }
        for(GraphNode rightNode : rightList) {
            rightNode.addNext(pairNode.right);
        }

        ArrayList<GraphNode> list = new ArrayList<>();
        list.add(pairNode);
        return list;
    }
}
