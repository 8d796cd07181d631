package com.bytedance.ruler.graph.op;

import com.bytedance.ruler.graph.builder.GraphContext;
import com.bytedance.ruler.graph.expr.ExprNode;
import com.bytedance.ruler.graph.node.GraphNode;

import java.util.List;

/**
 * Builds graph nodes for an expression node and tags them with the rule index.
 */
public abstract class GraphOperator {

    /**
     * Every node that doBuild returns is tagged with ruleIndex. Nodes built further down by the
     * recursive GraphBuilder.build calls are tagged there as well.
     */
    public final List<GraphNode> build(GraphContext context, ExprNode node, int ruleIndex) {
        List<GraphNode> result = doBuild(context, node, ruleIndex);
        for(GraphNode graphNode : result) {
            graphNode.addRuleIndex(ruleIndex);
        }
        return result;
    }
    protected abstract List<GraphNode> doBuild(GraphContext context, ExprNode node, int ruleIndex);
}
