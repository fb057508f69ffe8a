/*
 * Turns a wildcard pattern into a regular expression once, then tests whole strings against it.
 */
package pac1.Bean.IALParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternMatcher {
	private String patternToMatch;

	public PatternMatcher(String patternToMatch) {
		this.patternToMatch = patternToMatch;
		// For example, log*.txt becomes log.*.txt. Other characters, such as the dot, keep their
		// regular expression meaning.
		this.patternToMatch = this.patternToMatch.replace("*", ".*");
		this.patternToMatch = this.patternToMatch.replace("+", ".+");
		this.patternToMatch = this.patternToMatch.replace("?", ".?");
	}

	public boolean matches(String str) {
		boolean result = true;
		Pattern p = Pattern.compile(patternToMatch);
		Matcher m = p.matcher(str); // get a matcher object

		if (!m.matches()) {
			result = false;
		}
		return result;
	}
}
