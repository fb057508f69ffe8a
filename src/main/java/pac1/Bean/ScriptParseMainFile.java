/*
 * Rewrites the embedded URLs in a saved HTML page dump and in a saved CSS dump so that they point
 * into a local dump directory tree. Each update method renames its file to a ".orig" copy, reads
 * every line into the shared list, and writes each line back under the original name, transformed
 * or not. Each URL value goes through the same chain: unescape "&amp;", map the path with
 * changeUrlPathAsPerDumpFilePath, then parse the directory and file name parts with
 * replaceSpecialCharsInUrl. The constructor fields set where the file is, the host for
 * root-relative URLs and the prefix added to mapped paths.
 */
package pac1.Bean;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked"})
public class ScriptParseMainFile {

    private String className = "ScriptParseMainFile";
    private String redirectURL = "";
    // fullPath and fileName locate the dump file, hostName is used for root-relative URLs, and
    // rootPath is the prefix of every mapped path; in this class unParsedPath appears only in log
    // messages.
    private String fullPath = "";
    private String unParsedPath = "";
    private String fileName = "";
    private String hostName = "";
    private String rootPath = "";
    // Holds the lines read by either update method. Each update call clears it before reading
    // its file.
    private ArrayList arrListForFile = new ArrayList();

    public ScriptParseMainFile(String fullPath, String fileName, String hostName, String unParsedPath, String rootPath) {
        this.hostName = hostName;
        this.fullPath = fullPath;
        this.fileName = fileName;
        this.unParsedPath = unParsedPath;
        this.rootPath = rootPath;
    }

    // Returns false when the dump file is missing or an exception occurs, and true when the
    // rewrite completes or when the file is not text and is left untouched.
    public boolean updateUrlOfEmbeddedUrlsOfMainURLDumpFile() {
        Log.debugLog(className, "updateUrlOfEmbeddedUrlsOfMainURLDumpFile", "", "", "Method called. path = " + this.fullPath
                + ", fileName = " + this.fileName + ", hostName = " + this.hostName + ", unParedPath = " + this.unParsedPath);
        File mainUrlDumpFile = new File(this.fullPath + File.separator + this.fileName);
        if (!mainUrlDumpFile.exists()) {
            Log.errorLog(className, "updateUrlOfEmbeddedUrlsOfMainURLDumpFile", "", "", "Main url dump file is not existing. Dump file Name = " + this.fileName);
            return false;
        }
        // The text check runs before the rename, so a non-text dump keeps its name and content.
        boolean isTextFile = (new FileMimeType(this.fullPath + File.separator + this.fileName)).checkForTextFile();
        if (isTextFile) {
            Log.debugLog(className, "updateUrlOfEmbeddedUrlsOfMainURLDumpFile", "", "", "Renaming file = " + fullPath + "/" + this.fileName + " to orig file");
            mainUrlDumpFile.renameTo(new File(this.fullPath + File.separator + this.fileName + ".orig"));
            FileInputStream fis = null;
            DataInputStream dis = null;
            FileOutputStream fout = null;
            PrintStream ps = null;
            try {
                String strLine = "";
                // The list is a field shared with updateCssUrlInEmbeddedURLDumpFile, so lines left
                // over from an earlier call must be dropped first.
                this.arrListForFile.clear();
                fis = new FileInputStream(this.fullPath + File.separator + this.fileName + ".orig");
                dis = new DataInputStream(fis);
                // DataInputStream.readLine turns each byte into one char, and the output below is
                // encoded as ISO-8859-1, so every byte value maps back to the same byte; line
                // terminators are replaced by the platform separator from println.
                while ((strLine = dis.readLine()) != null) {
                    this.arrListForFile.add(strLine);
                }
                // The input is closed before the original name is reopened for writing; the extra
                // close in the finally block is then a no-op or is caught in closeStreams.
                dis.close();
                fis.close();
                fout = new FileOutputStream(mainUrlDumpFile);
                ps = new PrintStream(fout, false, "ISO-8859-1");
                for (int i = 0; i < this.arrListForFile.size(); i++) {
                    strLine = this.arrListForFile.get(i).toString();
                    // Steps run in a fixed order: link href values first, then base tags are
                    // commented out, then src values on every line, including a line just
                    // commented out.
                    if (strLine.indexOf("<link") != -1) {
                        strLine = changeEmbededUrlInFile(strLine, "( href)|( HREF)|( Href)", "href");
                    }
                    if (strLine.indexOf("<base href=") != -1) {
                        // Every '<' and '>' on the line is replaced, so '<base href="/a/">'
                        // becomes '<!--base href="/a/"-->' and any other tag on that same line is
                        // wrapped too.
                        strLine = strLine.replace("<", "<!--").replace(">", "-->");
                    }
                    strLine = changeEmbededUrlInFile(strLine, "( src)|( SRC)|( Src)", "src");
                    ps.println(strLine);
                }
                ps.close();
                fout.close();
                return true;
            } catch (Exception ex) {
                Log.stackTraceLog(className, "updateUrlOfEmbeddedUrlsOfMainURLDumpFile", "", "", "Exception in creating the FileInputStream", ex);
                return false;
            } finally {
                closeStreams(ps, fout, dis, fis);
            }
        } else {
            Log.debugLog(className, "updateUrlOfEmbeddedUrlsOfMainURLDumpFile", "", "", "File path = " + fullPath + ", fileName = " + fileName + " is not a text file.");
        }
        return true;
    } // end updateUrlOfEmbeddedUrlsOfMainURLDumpFile


    // The split pattern consumes the leading space and the attribute name, so piece 0 is the text
    // before the first match and each later piece starts just after a name. Example: '<script
    // src="/a/b.js"></script>' splits into '<script' and '="/a/b.js"></script>'; the value
    // "/a/b.js" is mapped and the line is rebuilt as '<script src="' + mapped + '"></script>'. A
    // line with no match comes back unchanged, and only the three casings in the pattern match.
    public String changeEmbededUrlInFile(String str, String embededUrlString, String embededUrlName) {
        Log.debugLog(className, "changeEmbededUrlInFile", "", "", "Method called. str = " + str);
        String[] strtkn = str.split(embededUrlString);
        String tempUrlString = strtkn[0];
        String beginQuotesOfUrl = "";
        String secondPart = "";
        for (int cnt = 1; strtkn.length > cnt; cnt++) {
            // The untrimmed piece is kept for rebuilding pieces that turn out not to be attribute
            // values.
            String rawPiece = strtkn[cnt];
            strtkn[cnt] = strtkn[cnt].trim();
            if (strtkn[cnt].startsWith("=")) {
                Log.debugLog(className, "changeEmbededUrlInFile", "", "", embededUrlName + " found with equals operator. str = " + strtkn[cnt]);
                strtkn[cnt] = strtkn[cnt].substring(1, strtkn[cnt].length());
                strtkn[cnt] = strtkn[cnt].trim();
                // A value written as \" (escaped quote) uses the two-character sequence as its
                // quote; the later startsWith checks do not override it because the value then
                // starts with a backslash.
                if (strtkn[cnt].startsWith("\\")) {
                    Log.debugLog(className, "changeEmbededUrlInFile", "", "", "'\\' character found in the url. url = " + strtkn[cnt]);
                    beginQuotesOfUrl = "\\\"";
                }
                if (strtkn[cnt].startsWith("\"")) {
                    beginQuotesOfUrl = "\"";
                } else if (strtkn[cnt].startsWith("'")) {
                    beginQuotesOfUrl = "'";
                }

                Log.debugLog(className, "changeEmbededUrlInFile", "", "", "end character for the url of embeded url = " + beginQuotesOfUrl);
                int endTermMark = -1;

                if (!beginQuotesOfUrl.equals("")) {
                    // The closing quote is searched for only after the opening one, so an empty
                    // value '""' gives endTermMark 1 and an empty URL.
                    endTermMark = strtkn[cnt].indexOf(beginQuotesOfUrl, beginQuotesOfUrl.length());
                    if (endTermMark != -1) {
                        // secondPart starts at the closing quote, so the quote and everything
                        // after it on the line are copied back after the rewritten URL.
                        String strTmp = strtkn[cnt].substring(beginQuotesOfUrl.length(), endTermMark);
                        secondPart = strtkn[cnt].substring(endTermMark, strtkn[cnt].length());
                        strtkn[cnt] = strTmp;
                        Log.debugLog(className, "changeEmbededUrlInFile", "", "", "Second Part after " + beginQuotesOfUrl + " character. secondPart = " + secondPart);
                    } else {
                        Log.errorLog(className, "changeEmbededUrlInFile", "", "", "End terminator not found for " + strtkn[cnt] + " and end character is " + beginQuotesOfUrl);
                        // Without a closing quote the opening quote is stripped from the value,
                        // and the rest of the line is treated as the URL; the quote is added back
                        // when the piece is rebuilt.
                        if (strtkn[cnt].startsWith(beginQuotesOfUrl)) {
                            strtkn[cnt] = strtkn[cnt].substring(beginQuotesOfUrl.length());
                        }
                        secondPart = "";
                    }
                } else {
                    Log.debugLog(className, "changeEmbededUrlInFile", "", "", "end is empty so searching for the > for end");
                    String strTmp = strtkn[cnt];
                    // An unquoted value ends at the first space or '>'. A value made only of
                    // spaces and '>' has no token and is kept as it is.
                    StringTokenizer st1 = new StringTokenizer(strtkn[cnt], " >");
                    if (!st1.hasMoreTokens()) {
                        tempUrlString = tempUrlString + " " + embededUrlName + "=" + strTmp;
                        continue;
                    }
                    // The piece was trimmed, so the first token starts at index 0 and secondPart
                    // is simply what follows it; for '=a.js>' the URL is "a.js" and secondPart is
                    // ">".
                    strtkn[cnt] = st1.nextToken();
                    secondPart = strTmp.substring(strtkn[cnt].length(), strTmp.length());
                    Log.debugLog(className, "changeEmbededUrlInFile", "", "", "Second Part after the '>' character. secondPart = " + secondPart);
                }

                Log.debugLog(className, "changeEmbededUrlInFile", "", "", "Tag " + embededUrlName + " value=" + strtkn[cnt]);
                // Unescaping happens before the '+' check and before mapping, so both see "&"
                // rather than "&amp;".
                strtkn[cnt] = unEsacpeHtml(strtkn[cnt]);

                // Values holding '+' only get &amp; unescaped; path mapping and character parsing
                // are skipped.
                if (strtkn[cnt].indexOf("+") != -1) {
                    Log.debugLog(className, "changeEmbededUrlInFile", "", "", "'+' character found in the url.So ignoring it. url = " + strtkn[cnt]);
                    tempUrlString = tempUrlString + " " + embededUrlName + "=" + beginQuotesOfUrl + strtkn[cnt] + secondPart;
                    // The quote is reset after each rebuilt value so a quote found for one
                    // attribute is not reused for the next piece.
                    beginQuotesOfUrl = "";
                    continue;
                }

                Log.debugLog(className, "changeEmbededUrlInFile", "", "", "strTkn before the calling replaceUrl. strTkn = " + strtkn[cnt]);
                // Mapping runs before character parsing, so replaceSpecialCharsInUrl sees the full
                // mapped path including rootPath.
                strtkn[cnt] = changeUrlPathAsPerDumpFilePath(strtkn[cnt]);
                strtkn[cnt] = replaceSpecialCharsInUrl(strtkn[cnt]);
                tempUrlString = tempUrlString + " " + embededUrlName + "=" + beginQuotesOfUrl + strtkn[cnt] + secondPart;
                beginQuotesOfUrl = "";
            } else {
                // A piece not starting with '=' is rejoined as the space the separator consumed,
                // name and the untrimmed piece.
                tempUrlString = tempUrlString + " " + embededUrlName + rawPiece;
            }
        }
        Log.debugLog(className, "changeEmbededUrlInFile", "", "", "returning the string = " + tempUrlString);
        return tempUrlString;
    } // end changeEmbededUrlInFile


    // The path is split at the last '/' that comes before the '?' (or before the end if there is
    // none). Example: "/a/b.js?x=1" has '?' at 7 and its last slash before that at 2, so "/a/" is
    // parsed as a directory and "b.js?x=1", query included, as a file name. A slash at index 0
    // keeps the directory as a literal "/", and no slash makes the whole string the file name.
    public String replaceSpecialCharsInUrl(String urlPath) {
        Log.debugLog(className, "replaceSpecialCharsInUrl", "", "", "Method called. urlPath = " + urlPath);
        int questionMarkIndex = urlPath.indexOf("?");
        int endPathIndex = 0;
        if (questionMarkIndex == -1) {
            endPathIndex = urlPath.length();
        } else {
            endPathIndex = questionMarkIndex;
        }
        String typeDirStr = "";
        // lastIndexOf with a start index searches backward from endPathIndex, so slashes inside
        // the query string are ignored.
        int slashIndex = urlPath.lastIndexOf("/", endPathIndex);
        if (slashIndex == 0) {
            typeDirStr = "/";
        } else if (slashIndex > 0) {
            String dirPathStr = urlPath.substring(0, slashIndex + 1);
            Log.debugLog(className, "replaceSpecialCharsInUrl", "", "", "getting the path to the dirPartOfUrl = " + dirPathStr);
            typeDirStr = ScriptUtilsBean.getParsedPath(dirPathStr, true);
        }
        String fileName = urlPath.substring(slashIndex + 1, urlPath.length());
        Log.debugLog(className, "replaceSpecialCharsInUrl", "", "", "getting the fileName = " + fileName);

        String parsedFileName = ScriptUtilsBean.getParsedPath(fileName, false);
        String std_str = typeDirStr + parsedFileName;
        Log.debugLog(className, "replaceSpecialCharsInUrl", "", "", "urlPath after the calling replaceUrl. urlPath = " + std_str);
        return std_str;
    } //end replaceSpecialCharsInUrl


    public String changeUrlPathAsPerDumpFilePath(String strUrl) {
        Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "Method called. strUrl = " + strUrl);
        String firstPart = "";
        String secondPart = "";

        // Both patterns use matches(), so they must cover the whole string; the \s and \W classes
        // let the rest hold almost any character. The patterns are compiled on every call.
        Pattern patternUrl = Pattern.compile("([hf][t]*[p][a-zA-z]*[:][/][/])([a-zA-z0-9\\s\\W.]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcherUrl = patternUrl.matcher(strUrl);
        boolean isAbsolutePath = matcherUrl.matches();

        Pattern pathPattern = Pattern.compile("([/][/])([a-zA-z0-9\\s\\W.]*)", Pattern.CASE_INSENSITIVE);
        Matcher mat = pathPattern.matcher(strUrl);
        boolean isPath = mat.matches();

        if (isAbsolutePath || isPath) {
            if (isAbsolutePath) {
                firstPart = matcherUrl.group(1);
                secondPart = matcherUrl.group(2);
            } else {
                firstPart = mat.group(1);
                secondPart = mat.group(2);
            }
            String strDomainName = firstPart.substring(firstPart.indexOf("//") + 2);
            Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "This is fullyQualified Path. firstPart = " + firstPart + "hostPart = " + strDomainName + ", urlPath = " + secondPart);
            String strOut = ScriptUtilsBean.getParsedPath(strDomainName, true);
            strUrl = rootPath + "../" + strOut + secondPart;
        } else if (strUrl.startsWith("/")) { // for absolute Path
            Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "This is Absolute Path");
            strUrl = rootPath + "../" + hostName + strUrl;
        } else { // for Relative Path
            Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "This is Relative Path");
        }
        Log.debugLog(className, "changeUrlPathAsPerDumpFilePath", "", "", "Returning strUrl = " + strUrl);
        return strUrl;
    } // end changeUrlPathAsPerDumpFilePath()


    // Example: "a.js?x=1&amp;y=2" becomes "a.js?x=1&y=2" before the path is mapped.
    public String unEsacpeHtml(String strSrc) {
        Log.debugLog(className, "unEsacpeHtml", "", "", "Method called. strSrc = " + strSrc);
        // Only "&amp;" is unescaped; adding pairs to this table handles more entities.
        String[][] aEscape = {{"&amp;", "&"}};
        for (int i = 0; i < aEscape.length; i++) {
            strSrc = rptUtilsBean.replace(strSrc, aEscape[i][0], aEscape[i][1]);
        }
        Log.debugLog(className, "unEsacpeHtml", "", "", "returning the string strSrc = " + strSrc);
        return strSrc;
    } // end unEsacpeHtml()

    // -----------------------------------------------------------

    public boolean updateCssUrlInEmbeddedURLDumpFile() {
        // Unlike the HTML method, this one renames the file without a text check, and writes with
        // the platform default charset instead of ISO-8859-1. It returns false only for a missing
        // file or an exception.
        Log.debugLog(className, "updateCssUrlInEmbeddedURLDumpFile", "", "", "Method called. path = " + this.fullPath
                + ", fileName = " + this.fileName + ", hostName = " + this.hostName + ", unParedPath = " + this.unParsedPath);
        File cssUrlDumpFile = new File(this.fullPath + "/" + this.fileName);
        if (!cssUrlDumpFile.exists()) {
            Log.errorLog(className, "updateCssUrlInEmbeddedURLDumpFile", "", "", "css url dump file is not existing. Dump file Name = " + this.fileName);
            return false;
        }
        cssUrlDumpFile.renameTo(new File(this.fullPath + "/" + this.fileName + ".orig"));
        FileInputStream fis = null;
        DataInputStream dis = null;
        FileOutputStream fout = null;
        PrintStream ps = null;
        try {
            String strLine = "";
            this.arrListForFile.clear();
            fis = new FileInputStream(this.fullPath + "/" + this.fileName + ".orig");
            dis = new DataInputStream(fis);
            while ((strLine = dis.readLine()) != null) {
                this.arrListForFile.add(strLine);
            }
            dis.close();
            fis.close();
            fout = new FileOutputStream(cssUrlDumpFile);
            ps = new PrintStream(fout);
            for (int i = 0; i < this.arrListForFile.size(); i++) {
                strLine = this.arrListForFile.get(i).toString();
                // Only lines containing "@import url" in exactly this case are rewritten; all
                // other lines are copied as read.
                if (strLine.indexOf("@import url") != -1) {
                    strLine = changeCssEmbededUrlInFile(strLine, "@import url", "@import url");
                }
                ps.println(strLine);
            }
            ps.close();
            fout.close();
            return true;
        } catch (Exception ex) {
            Log.stackTraceLog(className, "updateCssUrlInEmbeddedURLDumpFile", "", "", "Exception in creating the FileInputStream", ex);
            return false;
        } finally {
            closeStreams(ps, fout, dis, fis);
        }
    } // end updateCssUrlInEmbeddedURLDumpFile

    // Each stream is closed on its own, so a failure on one does not stop the others; null
    // entries, such as streams never opened, are skipped.
    private void closeStreams(Closeable... streams) {
        for (int i = 0; i < streams.length; i++) {
            try {
                if (streams[i] != null) {
                    streams[i].close();
                }
            } catch (Exception e) {
                Log.errorLog(className, "closeStreams", "", "", "Exception in closing the stream");
            }
        }
    }


    // The split string contains no regex metacharacters, so it matches literally and, unlike the
    // HTML method, consumes no leading space. Example: "@import url('/styles/a.css');" splits into
    // "" and "('/styles/a.css');"; after the '(' is stripped, the quote is "'", the closing quote
    // is at 14, the URL is "/styles/a.css", and the result is "@import url('" + mapped + "');". A
    // piece that does not start with '(' is logged and left out of the returned string.
    public String changeCssEmbededUrlInFile(String str, String embededUrlString, String embededUrlName) {
        Log.debugLog(className, "changeCssEmbededUrlInFile", "", "", "Method called. str = " + str);
        String[] strtkn = str.split(embededUrlString);
        String tempUrlString = strtkn[0];
        int cnt = 1;
        String beginQuotesOfUrl = "";
        String secondPart = "";
        for (cnt = 1; cnt < strtkn.length; cnt++) {
            strtkn[cnt] = strtkn[cnt].trim();
            if (strtkn[cnt].startsWith("(")) {
                Log.debugLog(className, "changeCssEmbededUrlInFile", "", "", embededUrlName + " found with bracket . str = " + strtkn[cnt]);
                strtkn[cnt] = strtkn[cnt].substring(1, strtkn[cnt].length());
                strtkn[cnt] = strtkn[cnt].trim();

                // Single and double quotes are recognized. For an unquoted value, the whole
                // remainder, closing ')' included, goes through the URL mapping.
                if (strtkn[cnt].startsWith("'")) {
                    beginQuotesOfUrl = "'";
                } else if (strtkn[cnt].startsWith("\"")) {
                    beginQuotesOfUrl = "\"";
                }
                Log.debugLog(className, "changeCssEmbededUrlInFile", "", "", "end character for the url of embeded url = " + beginQuotesOfUrl);
                int endTermMark = -1;

                if (!beginQuotesOfUrl.equals("")) {
                    // As in the HTML method, the closing quote is searched for after the opening
                    // quote, and secondPart keeps the quote, the ')' and the rest of the line.
                    endTermMark = strtkn[cnt].indexOf(beginQuotesOfUrl, beginQuotesOfUrl.length());
                    if (endTermMark != -1) {
                        String strTemp = strtkn[cnt].substring(beginQuotesOfUrl.length(), endTermMark);
                        secondPart = strtkn[cnt].substring(endTermMark, strtkn[cnt].length());
                        strtkn[cnt] = strTemp;
                        Log.debugLog(className, "changeCssEmbededUrlInFile", "", "", "Second Part after " + beginQuotesOfUrl + " character. secondPart = " + secondPart);
                    } else {
                        Log.errorLog(className, "changeCssEmbededUrlInFile", "", "", "End terminator not found for " + strtkn[cnt] + " and end character is " + beginQuotesOfUrl);
                    }
                } // end if

                strtkn[cnt] = changeUrlPathAsPerDumpFilePath(unEsacpeHtml(strtkn[cnt]));
                strtkn[cnt] = replaceSpecialCharsInUrl(strtkn[cnt]);

                tempUrlString = tempUrlString + embededUrlName + "(" + beginQuotesOfUrl + strtkn[cnt] + secondPart;

                // Both values are reset after each import so the next piece starts with no quote
                // and no trailing text.
                beginQuotesOfUrl = "";
                secondPart = "";
            } else {
                Log.errorLog(className, "changeCssEmbededUrlInFile", "", "", "End terminator not found for " + strtkn[cnt] + " and end character is " + beginQuotesOfUrl);
            }
        }
        Log.debugLog(className, "changeCssEmbededUrlInFile", "", "", "returning the string = " + tempUrlString);
        return tempUrlString;
    } // end changeCssEmbededUrlInFile


    // Prints the rewritten form of sample HTML lines to standard output without touching any file.
    // Lines holding "<link" go through the href rule and the rest through the src rule, so the
    // @import sample has no " src" match and prints unchanged.
    public static void main(String[] args) {
        String[] url = {"<link type=\"text/css\" href=\"das/common/styles/publicsite.css\" rel=\"stylesheet\" media=\"screen,projection,print\" />"
                , "<script type=\"text/javascript\" src=\"/das/common/scripts/wfwiblib?.js\"></script>"
                , "<script type=\"text/javascript\" src=\"./das/common/scripts/wfwiblib?.js\"></script>"
                , "<script type=\"text/javascript\" src=\"/das/common/scripts/wfwiblib.js\"></script>"
                , "<link type=\"text/css\" href=\"/das/common/styles/publicsite.css\" rel=\"stylesheet\" media=\"screen,projection,print\" />"
                , "@import url('/styles/prod_optimized.css');@import url('/styles/shop_1_0.css');@import url('/styles/print_1_5.css');@import url('/styles/multibox_1_0.css');"
        };
        ScriptParseMainFile spmf = new ScriptParseMainFile("", "wfwiblib?.js", "www.google.com", "abc/def", "../../../");
        for (int i = 0; i < url.length; i++) {
            if (url[i].indexOf("<link") != -1) {
                System.out.println(spmf.changeEmbededUrlInFile(url[i], "( href)|( HREF)|( Href)", "href"));
            } else {
                System.out.println(spmf.changeEmbededUrlInFile(url[i], "( src)|( SRC)|( Src)", "src"));
            }
        }
    }
}
