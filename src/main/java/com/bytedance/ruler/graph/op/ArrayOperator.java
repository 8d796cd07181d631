/*
 * Turns an array(...) function call into a single ValueNode that holds a list of its arguments'
 * literal values. Each argument is expected to be a value command. A call with no children yields
 * a ValueNode wrapping an empty list.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.ValueCommand;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.List;

public class ArrayOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {

        List<Object> raw = new ArrayList<>();
        if (node.children != null) {
            for (ExprNode exprNode : node.children) {
                assert exprNode.command instanceof ValueCommand;
                raw.add(((ValueCommand) exprNode.command).getValue());
            }
        }
        List<GraphNode> nodes = new ArrayList<>();
        nodes.add(new ValueNode(raw));
        return nodes;
    }
}
