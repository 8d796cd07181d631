package belvanex.foundation.utils

class RegexUtils {

    companion object Factory {
        /**
         * get last index of text matched regex
         * return -1 if none matched
         */
        fun lastIndexOfMatch(text: String?, regex: String?): Int {
            if (text == null || regex == null) {
                return -1
            }

            val findAll: Sequence<MatchResult> = regex.toRegex().findAll(text)

            // Returns the start of the last match; "ab ab" with "ab" gives 3.
            return if (findAll.iterator().hasNext()) findAll.last().range.first else -1
        }
    }

}
