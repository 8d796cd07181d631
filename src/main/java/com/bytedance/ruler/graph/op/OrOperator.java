/*
 * Builds the graph for || by building both operands recursively and concatenating their output
 * lists, left first, with no node of its own. Whatever links to this expression's outputs
 * therefore links to each branch. For a == 1 || a == 2, two value nodes are returned.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.OrOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.GraphNode;

import java.util.ArrayList;
import java.util.List;

public class OrOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof OrOp;
        assert node.children.size() == 2;

        List<GraphNode> left = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> right = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        List<GraphNode> list = new ArrayList<>();
        list.addAll(left);
        list.addAll(right);
        return list;
    }
}
