/*
 * Builds the graph for an out test. For each element of the right operand's Iterable or Object[]
 * value, the left ContainerNode registers the context's node for that element. Every such element
 * node is linked to a single new ResultNode recorded in the context. Only that ResultNode is
 * returned, so the expression has one output regardless of the number of elements.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.express.command.OperatorCommand;
import com.bytedance.express.operator.OutOp;
import com.bytedance.ruler.graph.builder.GraphBuilder;
import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.ContainerNode;
import com.bytedance.ruler.graph.node.GraphNode;
import com.bytedance.ruler.graph.node.ResultNode;
import com.bytedance.ruler.graph.node.ValueNode;

import java.util.ArrayList;
import java.util.List;

public class OutOperator extends GraphOperator {
    @Override
    protected List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex) {
        assert node.command instanceof OperatorCommand;
        assert ((OperatorCommand) (node.command)).getOperator() instanceof OutOp;
        assert node.children.size() == 2;

        List<GraphNode> leftList = GraphBuilder.build(context, node.children.get(0), ruleIndex);
        List<GraphNode> rightList = GraphBuilder.build(context, node.children.get(1), ruleIndex);

        ContainerNode containerNode = (ContainerNode) leftList.get(0);

        ValueNode valueNode = (ValueNode) rightList.get(0);
        Object realValue = valueNode.value;

        ResultNode result = new ResultNode();
        context.addResultNode(result);

        // For ["x", "y"], two element nodes are registered and both point to the same ResultNode.
        // A value of any other type registers nothing, and the returned ResultNode then has no
        // incoming link.
        if (realValue instanceof Iterable) {
            Iterable<Object> arrays = (Iterable) realValue;
            for (Object obj : arrays) {
                GraphNode graphNode = context.getValueNode(obj);
                containerNode.addValueNode(obj, graphNode);
                graphNode.addNext(result);
            }
        } else if (realValue instanceof Object[]) {
            Object[] arrays = (Object[]) realValue;
            for (Object obj : arrays) {
                GraphNode graphNode = context.getValueNode(obj);
                containerNode.addValueNode(obj, graphNode);
                graphNode.addNext(result);
            }
        }

        List<GraphNode> list = new ArrayList<>();
        list.add(result);

        return list;
    }
}
