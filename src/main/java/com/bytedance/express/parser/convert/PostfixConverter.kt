/*
 * Rewrites an infix sequence of parser nodes into postfix commands using one operator stack, in
 * the shunting-yard manner. Values and ready commands go straight to the output, while operators
 * wait on the stack until a node of equal or lower priority, or a closing split, pops them. A
 * function node sits beneath its opening split until the matching close emits its command. A
 * second stack holds one argument count per open call, so nested calls keep separate counts.
 */
package com.bytedance.express.parser.convert

import com.bytedance.express.func.BuiltinFunction
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.command.Command
import com.bytedance.express.command.FunctionCommand
import com.bytedance.express.command.OperatorCommand
import com.bytedance.express.command.StubFunctionCommand
import com.bytedance.express.command.ValueCommand
import com.bytedance.express.parser.node.CommandNode
import com.bytedance.express.parser.node.FunctionNode
import com.bytedance.express.parser.node.LeftSplitNode
import com.bytedance.express.parser.node.Node
import com.bytedance.express.parser.node.OperatorNode
import com.bytedance.express.parser.node.RightParenNode
import com.bytedance.express.parser.node.RightSplitNode
import com.bytedance.express.parser.node.ValueNode
import com.bytedance.ruler.base.models.ExprException
import java.util.Stack

class PostfixConverter {
    /**
     * For f(a, b), the nodes FunctionNode, LeftSplitNode, a, RightParenNode, b and RightSplitNode
     * yield ValueCommand a, then ValueCommand b, then a command for f taking 2 arguments.
     */
    fun convert(nodes: List<Node>, functionManager: FunctionManager): List<Command> {
        val commands = mutableListOf<Command>()
        val stack = Stack<Node>()

        // 给函数定义个堆栈，方便在处理exp时获取函数当前的参数个数，命令嵌套时该堆栈也嵌套（）
        val stackIntArgs = Stack<Int>()

        for (i in nodes.indices) {
            val node = nodes[i]
            when (node) {
                is ValueNode<*> -> {
                    // Operands are emitted in input order; only operators and functions get
                    // reordered.
                    commands.add(ValueCommand(node.value, node.primitive))
                }
                is CommandNode -> {
                    commands.add(node.command)
                }
                is LeftSplitNode -> {
                    stack.add(node)
                    // Only a split that opens a function call gets a count; a plain grouping split
                    // leaves stackIntArgs untouched.
                    if (node.isFunction) {
                        // 遇新function，按是否有参数添加一条参数个数记录
                        // case1: fun()
                        // case2: fun(a,b)
                        if (nodes.size > i + 1 && nodes[i + 1] is RightSplitNode) {
                            // 当前为无参函数，添加一个参数数量为0的record
                            stackIntArgs.push(0)
                        } else {
                            //有参函数，添加一个参数为1的record
                            stackIntArgs.push(1)
                        }

                    }
                }
                is RightParenNode -> {
                    // 遇到参数分隔，当前函数的参数个数加一
                    while (true) {
                        // The loop pops the pending operators of the finished argument until the
                        // function's opening split is on top, so they are emitted before the next
                        // argument's values. The split itself stays on the stack for the closing
                        // node.
                        val top = stack.peek()
                        if (top is LeftSplitNode && top.isFunction) {
                            if (stackIntArgs.empty()) {
                                throw ExprException(107, "fun opDataNumber error")
                            }
                            val argsNum = stackIntArgs.pop()
                            stackIntArgs.push(argsNum + 1)
                            break
                        }
                        // Any other node kind popped here is dropped and emits nothing.
                        when (val popNode = stack.pop()) {
                            is OperatorNode -> {
                                commands.add(OperatorCommand(popNode.operator))
                            }
                        }
                    }
                }
                is RightSplitNode -> {
                    // The matching LeftSplitNode must be on the stack; an unmatched closing split
                    // empties it, and then peek throws EmptyStackException.
                    while (stack.peek() !is LeftSplitNode) {
                        when (val popNode = stack.pop()) {
                            is OperatorNode -> {
                                commands.add(OperatorCommand(popNode.operator))
                            }
                        }
                    }
                    stack.pop()// pop left splitNode

                    // A FunctionNode just under the popped split means this split closed a call's
                    // argument list; a plain group emits nothing more.
                    if (!stack.isEmpty()) {
                        val splitNode = stack.peek()
                        if (splitNode is FunctionNode) {
                            if (stackIntArgs.empty()) {
                                throw ExprException(107, "fun opDataNumber error")
                            }
                            val func = splitNode.function

                            commands.add(
                                if (func == null) {
                                    // An unresolved function becomes a stub carrying its name, its
                                    // counted arguments and the manager. The name must be non-null
                                    // here, or !! throws.
                                    val name = splitNode.name!!
                                    val argsNum = stackIntArgs.pop()
                                    StubFunctionCommand(name, argsNum, functionManager)
                                } else {
                                    var argsNum = stackIntArgs.pop()
                                    // Resolved builtin functions ("a.b", "a[i]") always get 2 as
                                    // their argument count, as their first operand stands before
                                    // them; custom and other function types keep the counted value.
                                    when(func) {
                                        is BuiltinFunction -> { argsNum = 2}
                                    }

                                    FunctionCommand(func, argsNum)
                                }
                            )
                            stack.pop()// pop function node
                        }
                    }

                }
                is OperatorNode -> {
                    // The loop pops while the top has equal or higher priority, which makes
                    // equal-priority operators left-associative. For a - b - c, the first minus is
                    // emitted before the second is pushed, giving a b - c -.
                    while (!stack.isEmpty() && node.priority() <= stack.peek().priority()) {
                        val popNode = stack.pop()
                        popNode as OperatorNode
                        commands.add(OperatorCommand((popNode).operator))
                    }
                    stack.push(node)
                }

                is FunctionNode -> {

                    // A function node pops operators of equal or higher priority in the same way,
                    // then waits on the stack for its closing split.
                    while (!stack.isEmpty() && node.priority() <= stack.peek().priority()) {
                        val popNode = stack.pop()
                        popNode as OperatorNode
                        commands.add(OperatorCommand((popNode).operator))
                    }

                    stack.push(node)
                }
            }
        }

        // After the last node, the leftovers are emitted top first. A function node still here
        // takes the count on top of stackIntArgs as it stands.
        while (!stack.isEmpty()) {
            when (val popNode = stack.pop()) {
                is OperatorNode -> {
                    commands.add(OperatorCommand(popNode.operator))
                }
                is FunctionNode -> {
                    if (stackIntArgs.empty()) {
                        throw ExprException(107, "fun opDataNumber error")
                    }
                    val func = popNode.function
                    commands.add(
                        if (func == null) {
                            val name = popNode.name!!
                            val argsNum = stackIntArgs.pop()
                            StubFunctionCommand(name, argsNum, functionManager)
                        } else {
                            val argsNum = stackIntArgs.pop()

                            FunctionCommand(func, argsNum)
                        }
                    )
                }
            }
        }
        return commands
    }
}
