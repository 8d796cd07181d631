/*
 * Builds the graph for unary !. The operand is built recursively, and each of its output nodes is
 * linked to one new ResultNode, which is also recorded in the context. That ResultNode alone is
 * returned. With the operand a || b, both branch outputs feed the same ResultNode.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ResultNode;

import java.util.ArrayList;
import java.util.List;

public class NotOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        assert node.command instanceof OperatorCommand;

        // Only the argument count is checked here, not the operator's type.
        int argCount = ((OperatorCommand) (node.command)).getArgCount();
        assert argCount == 1;

        assert node.children.size() == 1;

        List<GraphNode> leftList = GraphBuilder.build(context, node.children.get(0), ruleIndex);

        ResultNode result = new ResultNode();
        context.addResultNode(result);

        for(GraphNode leftNode: leftList) {
            leftNode.addNext(result);
        }

        List<GraphNode> list = new ArrayList<>();
        list.add(result);
        return list;
    }
}
