/*
 * Turns an expression string into a flat list of parse nodes in two passes. tokenize scans the
 * characters once and cuts them into Word tokens: quoted strings, decimal numbers, spellings from
 * the operators table, and runs separated by whitespace. buildNodes then walks those words in
 * order and maps each one to a ValueNode, OperatorNode, IdentifierNode, FunctionNode or split
 * node, using the OperatorRegistry and FunctionManager passed in. The operators table is sorted
 * longest-first at construction, and tokenize's matching relies on that order. Callers run
 * tokenize first and feed its result to buildNodes; the returned list stays in token order.
 */
package com.bytedance.express.parser.token

import com.bytedance.express.func.FunctionManager
import com.bytedance.express.operators.OperatorRegistry
import com.bytedance.express.command.Primitive
import com.bytedance.express.parser.check.IdentifierChecker
import com.bytedance.express.parser.node.CommandNode
import com.bytedance.express.parser.node.FunctionNode
import com.bytedance.express.parser.node.IdentifierNode
import com.bytedance.express.parser.node.LeftSplitNode
import com.bytedance.express.parser.node.Node
import com.bytedance.express.parser.node.OperatorNode
import com.bytedance.express.parser.node.RightParenNode
import com.bytedance.express.parser.node.RightSplitNode
import com.bytedance.express.parser.node.ValueNode
import com.bytedance.ruler.base.models.ExprException
import java.util.Arrays

class WordSplitter {

    /**
     * Spellings that tokenize cuts out as separate words; what each word means is decided later in
     * buildNodes.
     */
    private var operators = arrayOf<String>(
        "^", "~", "&", "|", "<<", ">>",
        "+", "-", "*", "/", "%", "++", "--",
        ".", ",", ":", ";", "(", ")", "{", "}", "[", "]", "?",
        /* 比较 */"!", "<", ">", "<=", ">=", "==", "!=",
        /* 逻辑运算符      */ "&&", "||", "=",
        /* 注释 */ "/**", "**/",
        /* lambda */ "->"
    )

    init {
        operators = sortByLength(operators);
    }

    /*
     * 分词
     */
    fun tokenize(str: String): Array<Word> {
        // Scans with two cursors: i is the current character and start marks the beginning of the
        // pending run [start, i) that has not been emitted yet. Each branch either extends the run
        // by advancing i or flushes it as a Word and moves start past what it consumed. Example:
        // 'a <= 3.5' yields a, <=, 3.5.
        val splitWords = ArrayList<Word>()
        var i = 0
        var start = 0

        outer@ while (i < str.length) {
            val c = str[i]

            // 字符串类型
            if (c == '"' || c == '\'') {
                // Looks for the next quote of the same kind as the opener; operators and spaces
                // between the two quotes are not split.
                var j = str.indexOf(c, i + 1)

                // 跳过被反斜杠转义的引号，如 "a \"b\""
                while (j > 0 && str[j - 1] == '\\') {
                    j = str.indexOf(c, j + 1)
                }

                // 没有找到右引号，报错
                if (j < 0) {
                    throw ExprException(107, "string is not close")
                }

                // 右引号
                j++

                var singleWord = str.substring(i, j)    // 可能含有字符串，如："func(1,2)" and a

                // 去除反斜杠
                var index = singleWord.indexOf("\\")
                // Rebuilds the literal, dropping each backslash and keeping the character after it
                // verbatim; e.g. the word "a\"b" becomes "a"b", and buildNodes later strips the
                // outer quotes to give a"b.
                var tempString = ""
                while (index >= 0) {
                    tempString = tempString + singleWord.substring(0, index)
                    if (index == singleWord.length - 1) {
                        // A backslash with nothing after it cannot be unescaped, so it is rejected
                        // with code 107.
                        throw ExprException(
                            107,
                            "in the string\\error:$singleWord"
                        )
                    }
                    tempString += singleWord.substring(index + 1, index + 2)
                    singleWord = singleWord.substring(index + 2)
                    index = singleWord.indexOf("\\")
                }
                singleWord = tempString + singleWord

                // The whole literal, quotes included, becomes one word so that buildNodes can
                // recognise it by its first character.
                splitWords.add(Word(singleWord))
                // 引号前暂存的[start, i)段
                if (start < i) {
                    splitWords.add(Word(str.substring(start, i)))
                }
                // Scanning resumes after the closing quote with an empty pending run.
                start = j
                i = j
                continue
            }

            // 当前暂存段以数字开头时，小数点属于该数字
            if (c == '.') {
                // For example, '3.14' stays one word, while 'a.b' falls through to operator
                // matching and splits into a, ., b.
                if (start < i) {
                    val pendingWord = str.substring(start, i)
                    if (startsWithDigit(pendingWord)) {
                        i++
                        continue
                    }
                }
            }

            // 不为空白字符, 尝试匹配运算符
            if (!(c == ' ' || c == '\r' || c == '\n' || c == '\t' || c == '\u000c' || c == 160.toChar())) {
                // Each spelling is tried in longest-first order. The first match flushes the
                // pending run and emits the operator; if nothing matches, the character just
                // extends the run, so names and digits accumulate until whitespace or an operator.
                for (operator in operators) {
                    val j = i + operator.length
                    // The bounds check keeps substring inside str near the end of the input.
                    if (j <= str.length) {
                        val singleWord = str.substring(i, j)
                        if (singleWord == operator) {
                            if (start < i) {
                                splitWords.add(Word(str.substring(start, i)))
                            }
                            splitWords.add(Word(str.substring(i, j)))
                            i = j
                            start = i
                            continue@outer
                        }
                    }
                }
                // No spelling starts at this character, so it joins the pending run.
                i++
                continue
            }

            // 空白字符, 暂存[start, i)段为变量, 从i+1开始新的变量
            if (start < i) {
                val pendingWord = str.substring(start, i)
                splitWords.add(Word(pendingWord))
            }
            // The whitespace character itself is skipped and never emitted as a word.
            start = i + 1
            i = start
        }

        // 最后一个变量
        if (start < i) {
            splitWords.add(Word(str.substring(start, i)))
        }

        return splitWords.toTypedArray()
    }

    /*
     * 根据长度排序
     */
    fun sortByLength(splitWord: Array<String>): Array<String> {
        // Sorts the array in place by descending length and returns that same array.
        Arrays.sort(splitWord, LengthComparator)
        return splitWord
    }

    /**
     * True only when the first character is an ASCII digit; an empty string gives false.
     */
    private fun startsWithDigit(str: String): Boolean {
        if (str != "") {
            val c = str[0]
            if ('0' <= c && '9' >= c) {
                return true
            }
        }
        return false
    }

    /**
     * Maps each word, in order, to nodes appended to a list that is used as a stack. Its last
     * entries are inspected to fold a unary minus into a number, to turn an identifier followed by
     * '(' into a function call, and to choose between indexing and an array literal for '['.
     * Member access and brackets are rewritten as sequences of function-call nodes.
     */
    fun buildNodes(
        wordObjects: Array<Word>,
        operatorManager: OperatorRegistry,
        functionManager: FunctionManager
    ): MutableList<Node> {
        val stack: MutableList<Node> = ArrayList()
        var i = 0
        while (i < wordObjects.size) {
            val word = wordObjects[i]
            // s may be rewritten with a leading minus below, while name keeps the trimmed original
            // text.
            var s = wordObjects[i].text
            var name = s.trim()
            // Words are never empty, because tokenize only emits non-empty runs, so reading the
            // first and last characters stays in range; the last character is lowercased so number
            // suffixes match in either case.
            val ch0 = s[0]
            val lastCh = s.substring(s.length - 1).toLowerCase()[0]
            when {
                // A leading digit means a numeric literal; after that come double-quoted strings,
                // single-quoted strings, booleans and null, and only then operators and
                // punctuation.
                ch0 >= '0' && ch0 <= '9' -> {
                    val primitive: Primitive
                    var number: Number?
                    if (stack.size > 0) {
                        val lastNode: Node = stack.get(stack.size - 1)
                        // A preceding '-' OperatorNode is folded into the number when it cannot be
                        // binary: it is the only node, or the node before it is an operator, a
                        // RightParenNode (emitted for ','), or a LeftSplitNode. E.g. '(-3' gives
                        // LeftSplitNode then ValueNode -3, while 'a-3' keeps the subtraction.
                        if (lastNode is OperatorNode &&
                            lastNode.name == "-" &&
                            (stack.size == 1 ||
                                    (stack[stack.size - 2] is OperatorNode ||
                                            stack[stack.size - 2] is RightParenNode ||
                                            stack[stack.size - 2] is LeftSplitNode))) {
                            stack.removeAt(stack.size - 1)
                            s = "-$s"
                        }
                    }
                    when {
                        // Suffix checks run before the '.' test, so '1.5f' is tagged FLOAT and
                        // '2.0d' DOUBLE, with the suffix stripped before parsing; a bare '2.5' is
                        // tagged DOUBLE.
                        lastCh == 'd' -> {
                            val dStr = s.substring(0, s.length - 1)
                            number = dStr.toDouble() + 0.0
                            primitive = Primitive.DOUBLE
                        }
                        lastCh == 'f' -> {
                            val fStr = s.substring(0, s.length - 1)
                            number = fStr.toFloat() + 0.0
                            primitive = Primitive.FLOAT
                        }
                        s.indexOf(".") >= 0 -> {
                            val defaultStr = s.substring(0, s.length)
                            number = defaultStr.toDouble() + 0.0
                            primitive = Primitive.DOUBLE
                        }
                        // An 'l' suffix forces LONG whatever the magnitude, e.g. '5L' parses as 5
                        // tagged LONG.
                        lastCh == 'l' -> {
                            val lStr = s.substring(0, s.length - 1)
                            number = lStr.toLong()
                            primitive = Primitive.LONG
                        }
                        else -> {
                            // Unsuffixed integers parse as Long and narrow to INT when they fit:
                            // '12' gives INT 12, while '3000000000' exceeds Int.MAX_VALUE and
                            // stays LONG. A word such as '12abc', which tokenize keeps whole,
                            // makes toLong throw NumberFormatException.
                            val defaultLong = s.toLong()
                            if (defaultLong <= Integer.MAX_VALUE && defaultLong >= Integer.MIN_VALUE) {
                                primitive = Primitive.INT
                                number = defaultLong.toInt()
                            } else {
                                primitive = Primitive.LONG
                                number = defaultLong
                            }
                        }
                    }
                    // The word's index is passed in as the node's precedence.
                    stack.add(ValueNode(number, name, word.index, primitive))
                }
                ch0 == '"' -> {
                    // Both quotes come from tokenize's literal word, where escapes were already
                    // removed; only the outer pair is stripped here.
                    if (lastCh == '"' && s.length >= 2) {
                        s = s.substring(1, s.length - 1)
                        stack.add(ValueNode(s, name, word.index, Primitive.STRING))
                    } else {
                        throw ExprException(107, "not close string：$s")
                    }
                }
                ch0 == '\'' -> {
                    if (lastCh == '\'' && s.length >= 2) {
                        s = s.substring(1, s.length - 1)
                        stack.add(ValueNode(s, name, word.index, Primitive.STRING))
                    } else {
                        throw ExprException(107, "not close string：$s")
                    }
                }
                // Only the exact lowercase words become BOOL; these and null are matched before
                // the operator registry is consulted.
                s == "true" || s == "false" -> {
                    val boolValue = java.lang.Boolean.valueOf(s)
                    stack.add(ValueNode(boolValue, name, word.index, Primitive.BOOL))
                }
                s == "null" -> {
                    stack.add(ValueNode(null, name, word.index, Primitive.NULL))
                }
                else -> {
                    // Registered operator spellings win over every punctuation and identifier rule
                    // below; when one matches, the following when does nothing more.
                    val operator = operatorManager.getOperator(s)
                    if (operator != null) {
                        stack.add(OperatorNode(operator, name, word.index))
                    }
                    when {
                        operator == null -> {
                            // Words that are not operators are classified by exact punctuation
                            // first, then by identifier shape, then as member access; anything
                            // else, e.g. 'a#b', which tokenize keeps as one word, raises
                            // ExprException 106.
                            when {
                                s == "(" -> {
                                    // After an identifier, '(' opens a call: the IdentifierNode is
                                    // replaced by a FunctionNode looked up by that name, and the
                                    // split node is flagged functional. Otherwise the '(' is a
                                    // plain grouping parenthesis.
                                    val leftSplitNode = LeftSplitNode(name, word.index)
                                    if (stack.size > 0) {
                                        val lastNode: Node? = stack.get(stack.size - 1)
                                        if (lastNode is IdentifierNode) {
                                            stack.removeAt(stack.size - 1)
                                            val function = functionManager.getFunction(lastNode.identifier)
                                            stack.add(FunctionNode(function, lastNode.name, lastNode.precedence))
                                            leftSplitNode.setFunctional(true)
                                        }
                                    }
                                    stack.add(leftSplitNode)
                                }
                                s == "[" -> {
                                    // A '[' right after a command node, such as an identifier, or
                                    // after a closing split node indexes that value through
                                    // 'indexOf', e.g. 'a[0]' or 'f(x)[1]'; anywhere else it starts
                                    // an array literal through 'array'.
                                    val getFunction = if ((stack.size > 0
                                                && (stack.last() is CommandNode || stack.last() is RightSplitNode))
                                    ) "indexOf" else "array"

                                    val functionGet = functionManager.getFunction(getFunction)
                                    // If no function exists for the chosen name, ExprException 103
                                    // is raised.
                                    if (functionGet == null) {
                                        throw ExprException(103, "$getFunction not support now")
                                    }
                                    stack.add(FunctionNode(functionGet, name, word.index))
                                    val left = LeftSplitNode(name, word.index)
                                    left.setFunctional(true)
                                    stack.add(left)
                                }
                                // Both closers produce the same RightSplitNode, so a '[' call is
                                // closed by ']' exactly as a '(' call is closed by ')'.
                                s == ")" || s == "]" -> {
                                    stack.add(RightSplitNode(name, word.index))
                                }
                                // A comma becomes a RightParenNode; the unary-minus folding above
                                // checks for this node type, so a '-' after ',' is treated as a
                                // sign.
                                s == "," -> {
                                    stack.add(RightParenNode(name, word.index))
                                }
                                IdentifierChecker.isIdentifier(s) -> {
                                    stack.add(IdentifierNode(s, name, word.index))
                                }
                                s == "." -> {
                                    // Member access also consumes the following word: 'a.b'
                                    // becomes a, dot FunctionNode, LeftSplitNode, the string value
                                    // 'b', RightSplitNode, so the member name is carried as a
                                    // string inside the dot call.
                                    i++
                                    if (IdentifierChecker.isIdentifier(wordObjects[i].text)) {
                                        val functionGet = functionManager.getFunction("dot")!!
                                        stack.add(FunctionNode(functionGet, name, word.index))
                                        val left = LeftSplitNode(name, word.index)
                                        left.setFunctional(true)
                                        stack.add(left)

                                        // 属性名
                                        stack.add(
                                            ValueNode(
                                                wordObjects[i].text,
                                                wordObjects[i].text,
                                                wordObjects[i].index,
                                                Primitive.STRING
                                            )
                                        )
                                        // This closing node is emitted here because the source
                                        // text has no ')' for the dot call.
                                        stack.add(RightSplitNode(wordObjects[i].text, wordObjects[i].index)) // 右括号


                                    } else {
                                        // A '.' followed by a word that is not identifier-shaped,
                                        // as in 'a.(b)', is rejected.
                                        throw ExprException(
                                            106,
                                            "invalid identifier$s"
                                        )
                                    }
                                }
                                else -> throw ExprException(
                                    106,
                                    "invalid identifier$s"
                                )
                            }
                        }
                    }
                }
            }
            // Advances one word at a time; the '.' branch has already moved i onto the member
            // name, so that word is not processed a second time.
            i++
        }
        return stack
    }

    /**
     * Orders longer strings first and reports equal lengths as equal, which gives the descending
     * order that tokenize's matching depends on.
     */
    private object LengthComparator : Comparator<String> {
        override fun compare(
            o1: String,
            o2: String,
        ): Int {
            return compareLength(o1, o2)
        }

        /**
         * Returns -1, 0 or 1 by comparing lengths only; string contents never break a tie.
         */
        fun compareLength(o1: String, o2: String): Int {
            return if (o1.length == o2.length) {
                0
            } else if (o1.length > o2.length) {
                -1
            } else {
                1
            }
        }
    }
}
