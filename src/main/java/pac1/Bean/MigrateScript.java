/*
 * Converts a legacy recorded script into a new C-type script directory. The legacy script is read
 * from script.c, script.capture, script.detail, script.h and temp/changed_url.txt under the work
 * path. The new directory gets a flow file, init and exit files, a registrations file and a script
 * type file. main parses the options, checks the legacy files, then calls
 * genScriptOfCTypeFromLegacyType, which builds one ns_web_url call for each page listed in
 * script.h from the pre_page body in script.c, the main URL lines in script.capture, the inline
 * URLs in script.detail and the check_page body. The readers pass their results through shared
 * instance fields, so the generator's call order matters, and every validation failure prints a
 * message and exits with status -1.
 */
package pac1.Bean;

import gnu.getopt.Getopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pacRunlogic.RunLogic;

public class MigrateScript {
  private String className = "MigrateScript";
  private String debugFlag = "off";
  FileOutputStream fos = null;
  /**
   * Value of -s in Project/SubProject/Script form; its third segment becomes legacyscriptName and,
   * without -F, the flow file name.
   */
  String legacyScriptNameWithProjSubProj = "";
  public Vector<String> detailData;
  public boolean pageFound = false;
  public boolean cookieFlag = false;
  public boolean attMainURLFound = false;
  /**
   * Shared line buffer, separate from the local strLine variables: the //Define loop in
   * getDataFromCaptureFile and the whole read loop of getDataFromDetailFile both read into this
   * field.
   */
  public String strLine = "";
  public boolean embeddedURL = false;
  public FileOutputStream indexFos = null;
  public PrintStream indexPs = null;
  BufferedReader brForC = null;
  BufferedReader brForChangedUrl = null;
  BufferedReader brForCapture = null;
  public boolean newflowflag = false;
  BufferedReader brForDetail = null;
  String cTypeScriptNameWithProjSubProj = "";
  /**
   * Work path plus "/scripts/" plus the -d value; genScriptOfCTypeFromLegacyType needs this
   * directory not to exist yet, because mkdirs must return true there.
   */
  String cTypeScriptNameWithPath = null;
  String legacyScriptNameWithPath = null;
  String flowName = "";

  /**
   * Filled by getDataFromCFile for one page: vecPrePageData holds the pre_page body,
   * vecCheckPageData holds the last page's check_page body, and vectempCheckPageData holds the raw
   * check_page lines of other pages; vecCmdOut keeps the latest command result.
   */
  Vector<String> vecPrePageData, vecFileData = null, vecCheckPageData, vectempCheckPageData, vecCmdOut;
  /**
   * Replaced on every getDataFromCaptureFile call: urlData holds the lines after the page's
   * web_url line, vecCaptureData holds the lines between //Define and //End, and vecBody holds the
   * BODY block.
   */
  Vector<String> urlData, vecCaptureData, vecBody;
  Vector<String> embeddedUrlData = new Vector<String>();
  Vector<String> embeddata = new Vector<String>();
  Vector<String> vecMainUrlData;
  String strMainUrl[] = null;
  String strMainData = "";
  String strHeader = "";
  Vector<String> vecUrlData;
  /**
   * Set from the page's NUM_EMBED line in script.capture, e.g. "NUM_EMBED=3);" gives 3.
   */
  int num = 0;
  private String strCmdName = "";
  private String strCmdArgs = "";
  /**
   * Number token of the last #define line read from script.h; it is not a count of the pages.
   */
  int numOfPages = 0;
  /**
   * Pieces of the inline URL that getDataFromDetailFile is building: scheme prefix, host and path.
   * addDetailsValues joins them and clears B and C with the other per-URL fields below, while
   * urlPartA only changes when the next URL header line overwrites it.
   */
  public String urlPartA = "";
  public String urlPartB = "";
  public String urlPartC = "";
  public String method = "";
  public String version = "";
  public String redirect = "";
  public String location = "";
  public Vector<String> cookie = new Vector<String>();
  public String headers = "";
  public Vector<String> body = new Vector<String>();
  public boolean boolBody = false;
  String strCookieOutput = "";
  public String userName = "netstorm";
  Boolean bolOpenBraces = false;
  /**
   * Set by getDataFromCaptureFile when the page has a BODY block; getDataFromDetailFile writes
   * vecBody out once and clears it.
   */
  Boolean mainBody = false;
  private String cProjName = "";
  private String cSubProjName = "";
  private String cScriptName = "";
  private String fileName = "";
  private String legacyscriptName = "";
  /**
   * Opened in genScriptOfCTypeFromLegacyType on the five newly created files and closed by
   * closeStream.
   */
  private PrintStream flowPs, initPs, exitPs, scriptTypePs, registrationsPs;
  private boolean closeStreamflag = false;
  private boolean connectFound = false;
  /**
   * Width handed to appendIndent for main URL and detail lines; it is doubled for the first inline
   * URL.
   */
  int indent = 4;
  private static final String C_FILE = "script.c", CAPTURE_FILE="script.capture", DETAIL_FILE="script.detail", H_FILE="script.h";
  ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils();

  /**
   * Loads the configuration before any option parsing, because parseOption builds both script
   * paths from Config.getWorkPath.
   */
  MigrateScript() {
    Config.loadConfigFile();
    Config.logFilePrefix = "nsu_migrate_script";
  }

  /**
   * Getopt spec "s:d:F:u:D": the first four options take a value and -D is a plain flag. Every
   * validation failure goes through usage, which exits, so false comes back only when an
   * unexpected exception is thrown. On success both script paths, fileName and legacyscriptName
   * are set.
   */
  public boolean parseOption(String[] args) {
      debugLog(className, "parseOption", "", "", "Method Start.");

      boolean legacyScriptOptionSet = false, isUserOptionSet = false, cTypeScriptOptionSet = false, flowOptSet = false;
      try {
        Getopt g = new Getopt(className, args, "s:d:F:u:D");
        int c;

        while ((c = g.getopt()) != -1) {
          switch (c) {
          case 's':
            // With work path /w, "-s P/S/old" gives legacyScriptNameWithPath "/w/scripts/P/S/old";
            // -d below builds the target path the same way.
            legacyScriptNameWithProjSubProj = getAndCheckOptArg(legacyScriptOptionSet, c, g);
            legacyScriptOptionSet = true;
            legacyScriptNameWithPath = Config.getWorkPath() + "/scripts/" + legacyScriptNameWithProjSubProj;
            break;

          case 'd':
            cTypeScriptNameWithProjSubProj = getAndCheckOptArg(cTypeScriptOptionSet, c, g);
            cTypeScriptOptionSet = true;
            cTypeScriptNameWithPath = Config.getWorkPath() + "/scripts/" + cTypeScriptNameWithProjSubProj;
            break;

          case 'F':
            fileName = getAndCheckOptArg(flowOptSet, c, g);
            // Appends ".c" only when the name contains ".c" nowhere, so "flow" becomes "flow.c"
            // while "flow.c" and "a.cx" are kept as given.
            if (!fileName.contains(".c")) {
              fileName = fileName + ".c";
            }
            flowOptSet = true;
            debugLog(className, "parseOption", "", "", "Flow Name");
            break;

          case 'u':
            userName = getAndCheckOptArg(isUserOptionSet, c, g);
            isUserOptionSet = true;
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the userName = " + userName);
            break;

          case 'D':
            // Debug output starts only here, so debugLog calls made for options given before -D
            // print nothing.
            debugFlag = "on";
            debugLog(className, "getAndCheckOptArg", "", "", "Setting the debug on");
            break;

          // Getopt reports an unknown option or a missing required value as '?'; usage then ends
          // the process.
          case '?':
            debugLog(className, "getAndCheckOptArg", "", "", "Invalid option");
            usage("Invalid option " + c + " option.");
            break;

          default:
            break;
          }
        }

        // -s and -d are both mandatory; -F, -u and -D are optional.
        if (!(legacyScriptOptionSet && cTypeScriptOptionSet)) {
          usage("Mandatory option is missing");
        }

        if (!isValidScriptPath(legacyScriptNameWithProjSubProj) || !isValidScriptPath(cTypeScriptNameWithProjSubProj)) {
          usage("Script must be given as 'Project/Subproject/<ScriptName>'. First character must be alpha for project, subproject and script(script name can also have '.' as first character). Other characters are Alpha, Numeric or Underscore");
        }

        // The rule is checked on the name with its last dot and suffix removed: "my_flow.c" is
        // checked as "my_flow" and passes, while "1flow.c" fails.
        if (flowOptSet && !getFileNameWithoutExtention(fileName).matches("^[a-zA-Z_][a-zA-Z0-9_]*$")) {
          usage("Flow name can only have alphanumeric characters or _ and must not start with a digit");
        }

        // The path check above allows exactly two slashes and non-empty segments, so index 2
        // always exists here.
        legacyscriptName = legacyScriptNameWithProjSubProj.split("/")[2];
        if (!flowOptSet) {
          fileName = legacyscriptName + ".c";
        }

      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    return true;
  }

  /**
   * Never returns: it prints the message and usage line, then calls System.exit(-1).
   */
  private void usage(String message) {
    System.out.println("Error: " + message);
    System.out.println("Error: Usage - nsu_migrate_script [-s Legacy Script Name] [-d  Type  Script Name] [-D to enable debug log]");
    System.exit(-1);
  }

  private boolean isValidScriptPath(String strProjSubProj) {
    // Project and subproject start with a letter followed by letters, digits or underscores; the
    // script starts with a letter or '.' followed by at most 31 such characters. "P/S/login_1"
    // matches, while "P/S/1login" and "P/S/a/b" do not.
    Pattern p = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*[/][a-zA-Z][a-zA-Z0-9_]*[/][.a-zA-Z][a-zA-Z0-9_]{0,31}$");
    return strProjSubProj != null && p.matcher(strProjSubProj).matches();
  }

  /**
   * oldSet true means the option was already seen, which exits. A value starting with "-" is
   * rejected, so in "-s -d x" the "-d" that Getopt hands to -s ends the run.
   */
  private String getAndCheckOptArg(boolean oldSet, int option, Getopt g) {
    debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + option);

    if (oldSet) {
      usage("Duplicate " + option + " option.");
    }

    String retArg = g.getOptarg();
    if (retArg == null || retArg.startsWith("-")) {
      usage("Invalid option argument - " + retArg + ", for option " + option);
    }

    debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + option + " is " + retArg);
    return retArg;
  }

  public void debugLog(String logFileName, String mName, String testcaseTxId, String page, String message) {
    // Prints to stdout only when debugging is on, as "date|first argument|method name|message".
    if (!debugFlag.equals("on"))
      return;

    String msg = getDateTime() + "|" + logFileName + "|" + mName + "|" + message;
    System.out.println(msg);
  }

  private String getDateTime() {
    Calendar rightNow = Calendar.getInstance();
    // Calendar.MONTH is zero-based, hence +1. HOUR is on the 12-hour clock and nothing is
    // zero-padded, so 7 March at 3:05:09 pm prints "3/7 3:5:9".
    return (rightNow.get(Calendar.MONTH) + 1) + "/" + rightNow.get(Calendar.DATE) + " " + rightNow.get(Calendar.HOUR) + ":" + rightNow.get(Calendar.MINUTE) + ":" + rightNow.get(Calendar.SECOND);
  }

  public void extractScriptProjectSubProject(String scriptName) {
    debugLog(className, "exctractScriptProjectSubProject", "", "", "Method Starts = ");
    // Needs at least three segments, or the indexing throws ArrayIndexOutOfBoundsException. The
    // three fields set here are what createRunlogicDefaultFiles and isValidProjectSubProjectName
    // read.
    String dir[] = scriptName.split("/");
    cProjName = dir[0];
    cSubProjName = dir[1];
    cScriptName = dir[2];
  } // End of extractScriptProjectSubProject

  /**
   * The page order is the order of the #define lines in script.h. A missing file gives an empty
   * list, and the generator then writes a flow function with no pages.
   */
  public Vector<String> getPageListFromScriptHeaderFile(String ScriptNameWithProjSubProject) {
    BufferedReader br = null;
    Vector<String> vecpageList = new Vector<String>();
    String strLine = "";
    try {
      debugLog(className, "getpageLIstFromH", "", "", "Method Start. Script Name = " + legacyScriptNameWithProjSubProj);
      File file = new File(ScriptNameWithProjSubProject + "/" + H_FILE);
      if (!file.exists()) {
          debugLog(className, "getpageLIstFromH", "", "", H_FILE + " file not found. Script Name = " + legacyScriptNameWithProjSubProj);
      } else {
          br = new BufferedReader(new FileReader(file));
          while ((strLine = br.readLine()) != null) {
              if (strLine.trim().startsWith("#define")) {
                  // Splits on single spaces: "#define Login 1" adds "Login" and sets numOfPages to
                  // 1. A non-numeric third token throws NumberFormatException, which the catch
                  // below reports, and the pages read so far are returned.
                  String arrPageName[] = strLine.trim().split(" ");
                  // A repeated page name is logged and skipped, so the page keeps the position of
                  // its first #define.
                  if (!vecpageList.contains(arrPageName[1])) {
                      vecpageList.add(arrPageName[1]);
                      numOfPages = Integer.parseInt(arrPageName[2]);
                      debugLog(className, "getPageList", "", "", "Page name." + arrPageName[1]);
                  } else {
                      debugLog(className, "getPageList", "", "", "Duplicate Page names in script.");
                  }
              }
          }
          br.close();
      }
    } catch (Exception ex) {
      System.err.println("Error: " + ex.getMessage());
    }
    return vecpageList;
  } // End of getPageList

  /**
   * Each file is checked only after the previous one exists; the first missing one is logged and
   * false is returned. A missing temp/changed_url.txt is only logged, as the C-type tools treat
   * that file as optional.
   */
  public boolean isFileExists() {
    debugLog(className, "isFileExists", "", "", "Method Start.");
    boolean b = false;
    File file = new File(legacyScriptNameWithPath);
    if (file.exists()) {
      File ifile = new File(legacyScriptNameWithPath + "/" + C_FILE);
      if (ifile.exists()) {
        File ifile1 = new File(legacyScriptNameWithPath + "/"+ CAPTURE_FILE);
        if (ifile1.exists()) {
          File ifile2 = new File(legacyScriptNameWithPath + "/" + DETAIL_FILE);
          if (ifile2.exists()) {
            File ifile3 = new File(legacyScriptNameWithPath + "/" + "temp/" +  "changed_url.txt");
            if (ifile3.exists()) {
              b = true;
            } else {
              b = true;
              debugLog(className, "isFileExists", "", "", "" + legacyScriptNameWithProjSubProj + " changed_url.txt not exists");
            }
          } else {
            b = false;
            debugLog(className, "isFileExists", "", "", "In" + legacyScriptNameWithProjSubProj + DETAIL_FILE+"not exists");
          }
        } else {
          b = false;
          debugLog(className, "isFileExists", "", "", "In" + legacyScriptNameWithProjSubProj + CAPTURE_FILE+" script not exists");
        }
      } else {
        b = false;
        debugLog(className, "isFileExists", "", "", "" + legacyScriptNameWithProjSubProj + " script not exists");
      }
    } else {
      b = false;
      debugLog(className, "isFileExists", "", "", "" + legacyScriptNameWithProjSubProj + " script not exists");
    }
    return b;
  } // end of isFileExists

  public Vector modifyChangedUrl(String ScriptNameWithProjSubProject, String mScriptName) {
    String strLine = "";
    String strtest = "";
    vecFileData = new Vector<String>();
    try {
      debugLog(className, "modify_changed_url_txt", "", "", "Method Start");
      // The directory is dir/temp/<script name without extension>. In the generator, dir is the
      // new script, whose temp tree was filled by the cp command earlier.
      brForChangedUrl = new BufferedReader(new FileReader(ScriptNameWithProjSubProject + "/" + "temp/" + getFileNameWithoutExtention(mScriptName) + "/" + "changed_url.txt"));
      while ((strLine = brForChangedUrl.readLine()) != null) {
        // A line naming script.capture or script.detail has that name replaced by mScriptName; a
        // line containing "script.c" with neither is dropped; all other lines are copied. Because
        // "script.capture" itself contains "script.c", the capture test comes first. For example,
        // "a script.detail b" with "flow.c" becomes "a flow.c b".
        if (strLine.contains("script.capture") || strLine.contains("script.detail") || strLine.contains("script.c")) {
          if (strLine.contains("script.capture")) {
            strtest = strLine.replace("script.capture", mScriptName);
            vecFileData.addElement(strtest + "\n");

          } else if (strLine.contains("script.detail")) {
            strtest = strLine.replace("script.detail", mScriptName);
            vecFileData.addElement(strtest + "\n");

          }
        } else {
          // readLine strips line ends and the caller writes entries as they are, so each stored
          // line gets "\n" back.
          vecFileData.addElement(strLine + "\n");
        }
      }
      brForChangedUrl.close();
    } catch (Exception ex) {
      ex.printStackTrace();
      System.err.println("Error: " + ex.getMessage());
    }

    return vecFileData;
  } // end of modify_changed url

  /**
   * Reads the legacy script.c from legacyScriptNameWithPath. The three vectors are rebuilt so
   * nothing carries over from the previous page. An empty nextPage marks the last page.
   */
  public void getDataFromCFile(String ScriptNameWithProjSubProject, String strPageName, String nextPage) {
    String strLine = "";
    vecPrePageData = new Vector<String>();
    vecCheckPageData = new Vector<String>();
    vectempCheckPageData = new Vector<String>();
    try {
      debugLog(className, "getDataFromCFile", "", "", "Method Start");
      brForC = new BufferedReader(new FileReader(legacyScriptNameWithPath + "/" + C_FILE));
      while ((strLine = brForC.readLine()) != null) {
        if (strLine.startsWith("//")||strLine.trim().equals("")) {
          continue;
        }

        // The opening brace may be on the header line or on the next line; in the second case that
        // line is read and discarded. Collection stops at the configured-think-time return line,
        // so neither that line nor the closing brace enters vecPrePageData.
        if (strLine.contains("pre_page_" + strPageName + "(")) {
          if (strLine.contains("{")) {

            while ((strLine = brForC.readLine()) != null) {
              if (strLine.trim().equals("return NS_USE_CONFIGURED_THINK_TIME;")) {
                break;
              } else {
                vecPrePageData.add(strLine);
              }
            }
          } else {
            strLine = brForC.readLine();
            while ((strLine = brForC.readLine()) != null) {
              if (strLine.trim().equals("return NS_USE_CONFIGURED_THINK_TIME;")) {
                break;
              } else {
                vecPrePageData.add(strLine);
              }
            }

          }
        } // end of pre_page

        // For the last page, collection stops at the first line containing "return". For other
        // pages it runs past the return and closing brace up to the next pre_page header, and the
        // generator later trims the last two entries.
        if (strLine.contains("check_page_" + strPageName + "(")) {

          if (strLine.contains("{")) {

            while ((strLine = brForC.readLine()) != null) {
               if (strLine.trim().equals("")||strLine.trim().startsWith("//")) {
                   continue;
               }
              if (nextPage.equals("")) {
                if (strLine.contains("return")) {
                  break;
                } else {
                  vecCheckPageData.add(strLine);
                }
              } else {
                // The brace-on-header form stops at any "pre_page_" text, while the next-line form
                // waits for "pre_page_<nextPage>(".
                if (strLine.contains("pre_page_")) {
                  break;
                } else {
                  vectempCheckPageData.add(strLine);
                }
              }

            }

          } else {
            strLine = brForC.readLine();
            while ((strLine = brForC.readLine()) != null) {
               if (strLine.trim().equals("")||strLine.trim().startsWith("//")) {
                   continue;
               }
             if (nextPage == "") {
                if (strLine.contains("return")) {
                  break;
                } else {
                  vecCheckPageData.add(strLine);
                }

              } else {
                if (strLine.contains("pre_page_" + nextPage + "(")) {
                  break;
                } else {
                  vectempCheckPageData.add(strLine);
                }
              }
            }
          }

        }

      }
    brForC.close();
    } catch (Exception ex) {
        ex.printStackTrace();
    System.err.println("Error: " + ex.getMessage());
    }

  } // end of getDataFromC file

  /**
   * Reads the whole legacy script.capture on every call. A single pass does two separate scans: it
   * collects //Define blocks, and it collects the lines that follow this page's web_url line.
   */
  public void getDataFromCaptureFile(String ScriptNameWithProjSubProject, String strPageName) {
        String strLine = "";
        urlData = new Vector<String>();
        vecCaptureData  = new Vector<String>();
        vecBody  = new Vector<String>();
        try {
            debugLog(className, "getDataFromCaptureFile", "", "", "Method Start");
            brForCapture = new BufferedReader(new FileReader(legacyScriptNameWithPath + "/"+ CAPTURE_FILE));
            while ((strLine = brForCapture.readLine()) != null) {
                try {
                     // Copies the lines between a //Define marker and the next //End marker,
                     // without the markers, from every such block in the file whatever the page.
                     // The generator writes these lines to registrations.spec.
                     if (strLine.contains("//Define")) {
                       while ((this.strLine = brForCapture.readLine()) != null) {
                           if (this.strLine.contains("//End")) {
                               break;
                           } else {
                               vecCaptureData.add(this.strLine);
                         }
                       }
                     }
                } catch(Exception ex) {
                    debugLog(className, "getDataFromCaptureFile", "", "", "Syntax error in " + CAPTURE_FILE + "File");
                    System.out.println("Syntax Error in Script.capture File");
                }
                if ((strLine.trim().startsWith("//")) || (strLine.trim().equals(""))) {
                   continue;
                }
                // The page line must read "web_url (<page>," with one space before the
                // parenthesis. The lines after it are collected until NUM_EMBED or next_page.
                if (strLine.contains("web_url ("+ strPageName + ",")) {
                  while ((strLine = brForCapture.readLine()) != null) {
                    if (strLine.trim().startsWith("//")) {
                      continue;
                    } else if (strLine.contains("BODY")) {
                          mainBody = true;
                          vecBody.add(strLine);
                          while ((strLine = brForCapture.readLine()) != null) {
                            if (strLine.contains("NUM_EMBED")) {
                              strLine = strLine.trim();
                              // The text between the first "=" and ");" must be an integer;
                              // "NUM_EMBED=2);" gives 2.
                              num = Integer.parseInt(strLine.substring(strLine.indexOf("=") + 1, strLine.indexOf(");")));
                              break;
                            } else {
                              vecBody.add(strLine);
                            }
                          }
                    } else  if (strLine.contains("NUM_EMBED")) {
                        strLine = strLine.trim();
                        num = Integer.parseInt(strLine.substring(strLine.indexOf("=") + 1, strLine.indexOf(");")));
                        break;
                    } else  if (strLine.contains("next_page")) {
                        break;
                    }
                    else {
                        urlData.add(strLine);
                     }
                   }
                 }
           }
         brForCapture.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("Error: " + ex.getMessage());
        }
    }// end of dataFromCapture file


    /**
     * Turns urlData into the main URL argument lines of ns_web_url. The result is also kept in
     * vecMainUrlData.
     */
    public Vector<String> appendCaptureDataToFlow(String str, String strPageName) {
        vecUrlData = new Vector<String>();
        vecMainUrlData = new Vector<String>();
        try {
            debugLog(className, "appendCaptureDataToFlow", "", "", "Method Start");
            getDataFromCaptureFile(str, strPageName);
            Iterator itr = urlData.iterator();
            String temp1 = "";
            while (itr.hasNext()) {
              temp1 = "\n" + itr.next();
              vecUrlData.add(temp1);
            }
            String strData2 = "";
            String strData1 = "";
            for (int count = 0 ; count < vecUrlData.size() ; count++ ) {
              strData2 = vecUrlData.get(count).toString();
              strData2 = strData2.replaceAll(",\\s*$", "");
              if (!strData2.trim().equals("METHOD=GET")) {
                if (strData2.contains("\"")) {
                   strData2 = strData2.replace("\"", "\\\"");
                }
                strData1 = strData2.trim();
                vecMainUrlData.add("\"" + strData1);
              }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("Error: " + ex.getMessage());
        }
        return vecMainUrlData;
    }// end of append

  /**
   * Layout read from the legacy script.detail for one page: a "--PAGE <name>" header, then the
   * main URL attribute line, then optional COOKIE and body lines. Embedded URL blocks follow, each
   * opened by a "---- HTTP", "---- HTTPS" or "---- TX" line, until the next "--Page" line. Any
   * exception discards the partial data and returns an empty vector.
   */
  public Vector<String> getDataFromDetailFile(String strScriptNameWithProjSubProject, String strPageName, boolean indexFlag) {
    detailData = new Vector<String>();
    // These flags track the position within the page section; the per-URL fields are cleared by
    // addDetailsValues instead.
    pageFound = false;
    embeddedURL = false;
    cookieFlag = false;
    attMainURLFound = false;
    try {
      int i = 0;
      // A line starting with any of these names is treated as a header, and a line matching none
      // becomes a BODY line. Matching uses startsWith, so "NUM_" lines also count as headers.
      String headerName[] = { "Accept-Charset", "Accept-Encoding", "X-Flash-Version", "Accept-Language", "Accept", "Set-Cookie", "Cookie", "Content-Length", "Content-Type", "Referrer", "Upgrade", "User-Agent", "X-Requested-With", "X-Forwarded-For", "X-Forwarded-Host", "X-Forwarded-Server", "X-Wap-Profile", "X-Wap-Profile-Diff", "NUM_", "UA-CPU", "Warning", "Location", "Authorization",
          "Cache-Control", "Connection", "Date", "Expect", "From", "Host", "If-Match", "If-Modified-Since", "If-None-Match", "If-Range", "If-Unmodified-Since", "Max-Forwards", "Pragma", "Proxy-Authorization", "Range", "TE", "Via", "Code", "Status", "Accept-Ranges", "Age", "Allow", "Content-Encoding",
          "Content-Language", "Content-Location", "Content-Disposition", "Content-MD5", "Content-Range", "ETag", "Expires", "Last-Modified", "Link", "P3P", "Refresh", "Retry-After", "Server", "Trailer", "Transfer-Encoding", "Vary", "WWW-Authenticate" };
      debugLog(className, "getDataFromDetailFile", "", "", "Method Start");
      File file = new File("" + legacyScriptNameWithPath + "/" + DETAIL_FILE);
      BufferedReader br = new BufferedReader(new FileReader(file));
      while ((strLine = br.readLine()) != null) {
        if ((strLine.trim().startsWith("//")) || (strLine.trim().equals(""))) {
          continue;
        }
        if (!pageFound) {
          // Both sides are upper-cased, so "--Page Login" and "--PAGE LOGIN" both match. Because
          // contains is used, the header of a page whose name begins with this name also matches.
          if (strLine.toUpperCase().contains("--PAGE " + strPageName.toUpperCase())) {
            pageFound = true;
            debugLog(className, "getDataFromDetailFile", "", "", "Method Start");
             continue;
          } else {
            continue;
          }
        }

        if (!attMainURLFound) {
          debugLog(className, "getDataFromDetailFile", "", "", "attributes of Main URL found.");
          attMainURLFound = true;
          // Token 0 is not emitted. "x;a;PRE_CB_f;POST_CB_g;t" yields "a", PreURLCallback_f,
          // PostURLCallback_g and "t;", each quoted and followed by a comma; the fifth token keeps
          // a ';' inside its quotes.
          String arrstr[] = rptUtilsBean.split(strLine.trim(), ";");
          if (arrstr.length > 1) {
            if (arrstr.length > 1) {
              debugLog(className, "getDataFromDetailFile", "", "", "Method Start");
              detailData.add("\"" + arrstr[1] + "\",");
            }
            if (arrstr.length > 2) {
              debugLog(className, "getDataFromDetailFile", "", "", "Method Start");
              detailData.add("\"" + arrstr[2].replace("PRE_CB", "PreURLCallback") + "\",");
            }
            if (arrstr.length > 3) {
              debugLog(className, "getDataFromDetailFile", "", "", "Method Start");
              detailData.add("\"" + arrstr[3].replace("POST_CB", "PostURLCallback") + "\",");
            }
            if (arrstr.length > 4) {
              debugLog(className, "getDataFromDetailFile", "", "", "detailData4 =" +detailData);
              detailData.add("\"" + arrstr[4] + ";\",");
            }
          }
          continue;
        } else if (strLine.trim().startsWith("COOKIE")) {
            cookieFlag = true;
            detailData.add(makeCookieString(strLine, true));
            if (mainBody) {
              mainBody = false;
              if (vecBody.size() != 0) {
                Iterator itr = vecBody.iterator();
                String temp3 = "";
                String temp4 = "";
                while (itr.hasNext()) {
                  temp3 = (itr.next().toString()).trim();
                   // Each body line is cut before its first comma and quoted: BODY=a=1, becomes
                   // "BODY=a=1",. A body line without a comma makes substring throw, and the whole
                   // page then returns an empty vector.
                   temp4 = temp3.substring(0, temp3.indexOf(","));
                   detailData.add("\"" + temp4 + "\",");
                }
              }
            }
             continue;
        } else if (!cookieFlag && mainBody) {
          if (mainBody) {
            mainBody = false;
              if (vecBody.size() > 0) {
                Iterator itr = vecBody.iterator();
                String temp5 = "";
                String temp6 = "";
                while (itr.hasNext()) {
                   temp5 = (itr.next().toString()).trim();
                   temp6 = temp5.substring(0, temp5.indexOf(","));
                   detailData.add("\"" + temp6 + "\",");
                 }
              }
           }
                continue;
        } else if (strLine.trim().contains("--Page")) {
            break;
        } else {
            // Before the first embedded header, a Cookie line is stored in strCookieOutput, so it
            // attaches to the first inline URL.
            if (!embeddedURL) {
              if ((strLine.trim().equals("")) || (strLine.trim().startsWith("//"))) {
                continue;
              }
              // "---- HTTPS" also contains "---- HTTP", so HTTPS is tested first when picking the
              // scheme; TX gets http. The first inline URL carries the INLINE_URLS, prefix and
              // double indent that open the inline list.
              if (strLine.toUpperCase().contains("---- HTTPS") || strLine.toUpperCase().contains("---- HTTP") || strLine.toUpperCase().contains("---- TX")) {
                embeddedURL = true;
                if (strLine.toUpperCase().contains("---- HTTPS")) {
                  this.urlPartA =  "INLINE_URLS,\n" + scriptFlowUtils.appendIndent(indent + indent) + "\"URL=https://";
                } else {
                  this.urlPartA =  "INLINE_URLS,\n" + scriptFlowUtils.appendIndent(indent + indent) + "\"URL=http://";
                }
                // From the REDIRECT text onward, tokens are split on single spaces. A first token
                // containing Y has its Y replaced by YES. The location is token 3 when TX_RAT and
                // LOCATION both appear, otherwise token 1.
                if (strLine.toUpperCase().contains("REDIRECT")) {
                  String strreport = strLine.substring(strLine.toUpperCase().indexOf("REDIRECT"));
                  String arrStr[] = strreport.trim().split(" ");
                  if ((arrStr[0].toUpperCase()).contains("Y")) {
                    redirect = arrStr[0].replaceAll("Y", "YES");
                  }

                  if ((strreport.contains("TX_RAT")) && (strreport.contains("LOCATION"))) {
                    location = arrStr[3];

                  } else {
                    location = arrStr[1];

                  }
                  // A leading colon is removed and the remaining colons become "=", so
                  // "LOCATION:/n" becomes "LOCATION=/n".
                  if (location.startsWith(":")) {
                    location = location.substring(1);
                  }
                  location = location.replace(":", "=");

                }
                continue;
              } else if (strLine.contains("Cookie")) {
                strCookieOutput = makeCookieString(strLine, false);
                continue;
              } else if ((!strLine.contains("----")) && ((strLine.trim().startsWith("//")))) {
                continue;
              }
            } else if ((strLine.toUpperCase().contains("---- HTTPS")) || (strLine.toUpperCase().contains("---- HTTP")) || (strLine.toUpperCase().contains("---- TX"))) {
                // Writes out the URL collected so far with lastFlag false, so its END_INLINE keeps
                // a trailing comma, then starts the next URL without the INLINE_URLS prefix. Here
                // the location token is kept as it is.
                addDetailsValues(false);

                if (strLine.toUpperCase().contains("---- HTTPS")) {
                  urlPartA = scriptFlowUtils.appendIndent() + "\"URL=https://";
                } else {
                  urlPartA = scriptFlowUtils.appendIndent() + "\"URL=http://";
                }
                if (strLine.toUpperCase().contains("REDIRECT")) {
                  String strreport = strLine.substring(strLine.toUpperCase().indexOf("REDIRECT"));
                  String arrStr[] = strreport.trim().split(" ");
                  if ((arrStr[0].toUpperCase()).contains("Y")) {
                    redirect = arrStr[0].replaceAll("Y", "YES");
                  }

                  if ((strreport.toUpperCase().contains("TX_RAT")) && (strreport.toUpperCase().contains("LOCATION"))) {
                    location = arrStr[3];

                  } else {
                    location = arrStr[1];

                  }

                }
                continue;
            } else if ((strLine.contains("----")) || (strLine.trim().equals(""))) {
            continue;
            } else if ((strLine.toUpperCase().trim().startsWith("GET")) || (strLine.toUpperCase().trim().startsWith("POST")) || 
              (strLine.trim().startsWith("CONNECT")) || (strLine.toUpperCase().trim().startsWith("PUT")) 
              || (strLine.toUpperCase().trim().startsWith("TRACE")) || (strLine.toUpperCase().trim().startsWith("DELETE")) 
              || (strLine.toUpperCase().trim().startsWith("OPTIONS")) || (strLine.toUpperCase().trim().startsWith("HEAD"))) 
            {
              // The tests use contains, so POST anywhere in the line wins over PUT. GET sets
              // nothing, which leaves method empty, so no METHOD argument is written. CONNECT
              // skips the path and version parsing, and addDetailsValues builds its URL from
              // urlPartA and urlPartB only.
              if (strLine.toUpperCase().contains("POST")) {
                method = "METHOD=POST";
              } else if (strLine.toUpperCase().contains("PUT")) {
                method = "METHOD=PUT";
              } else if (strLine.contains("CONNECT")) {
                method = "METHOD=CONNECT";
                connectFound = true;
                         continue;
              } else if (strLine.toUpperCase().trim().startsWith("DELETE")) {
                method = "METHOD=DELETE";
              } else if (strLine.toUpperCase().trim().startsWith("TRACE")) {
                method = "METHOD=TRACE";
              } else if (strLine.toUpperCase().trim().startsWith("OPTIONS")) {
                method = "METHOD=OPTIONS";
              } else if (strLine.toUpperCase().trim().startsWith("HEAD")) {
                method = "METHOD=HEAD";
              }
              // "GET /a/b.html HTTP/1.0" gives the path "/a/b.html" and splits "HTTP/1.0" into
              // ["HTTP","1.0"]; the version is stored only when it is not 1.1.
              urlPartC = strLine.trim().substring(strLine.trim().toUpperCase().indexOf("/"), strLine.trim().indexOf("HTTP") - 1);
              String temp[] = strLine.trim().substring(strLine.trim().indexOf("HTTP")).trim().split("/");
              if (!temp[1].equals("1.1")) {
                version = temp[1];
              }
            }
            else if (strLine.trim().toUpperCase().startsWith("HOST")) {
              // Takes the text two characters past the colon, so "Host: h1" gives "h1".
              urlPartB =  strLine.trim().substring(strLine.trim().indexOf(":") + 2);
            } else if (strLine.contains("Cookie")) {
                strCookieOutput = makeCookieString(strLine, false);
            } else {
            int flag = 0;
            // The first matching header starts headers as "HEADER=<line>". Each later one is
            // joined with quote-comma-quote, so addDetailsValues' outer quotes produce
            // "HEADER=a","HEADER=b". flag is local and starts at 0 on each line, so the else
            // branch always applies once headers is non-empty. A line matching no name reaches the
            // last index and becomes an indented BODY line with an opening quote.
            for (int j = 0; j < headerName.length; j++) {
              if (strLine.trim().startsWith(headerName[j])) {
                if (headers.equals("")) {
                  flag = 1;
                  if (strLine.contains("\"")) {
                    strLine = strLine.replace("\"", "\\\"");
                  }
                   headers = "HEADER=" + strLine;
                  break;
                } else if (headers != "" && (flag == 0)) {
                   flag = 1;
                   if (strLine.contains("\"")) {
                      strLine = strLine.replace("\"", "\\\"");
                   }
                   headers = headers + "\"," + "\"HEADER=" + strLine;
                   break;
                }
              } else if (j == headerName.length - 1) {
                flag = 0;
                body.add(scriptFlowUtils.appendIndent() + "\"BODY=" + strLine);
                 break;
            }
          } // end of for
        }
      }
      }
      br.close();
      // Writes out the pending URL once the section or file ends, with lastFlag true so the final
      // END_INLINE has no trailing comma. This runs only when urlPartA is non-empty.
      if (!urlPartA.equals("")) {
        addDetailsValues(true);
      }
    } catch (Exception ex) {
               ex.printStackTrace();
               return new Vector<String>();
    }
    return detailData;
 }

  /**
   * Builds one inline URL line from the current per-URL fields and appends it to detailData,
   * followed by any body lines and the END_INLINE marker, then clears those fields.
   */
  public void addDetailsValues(boolean lastFlag) {
        String strOutput = "";

        if ((!(urlPartB.trim().equals(""))) && (!(urlPartC.trim().equals("")))) {
          strOutput = urlPartA + urlPartB + urlPartC + "\"";
        }
        if (method.equals("METHOD=CONNECT")) {
          strOutput = this.urlPartA + this.urlPartB + "\"";
        }
        if (!method.equals("")) {
          strOutput = strOutput + ",\"" + method + "\"";

        }
        if (!version.equals("")) {
          strOutput = strOutput + ",\"" + version + "\"";

        }
        if (!redirect.equals("")) {
          strOutput = strOutput + ",\"" + redirect + "\"";
        }
        if (!location.equals("")) {
          strOutput = strOutput + ",\"" + location + "\"";
        }
        // Every colon in the cookie string becomes "=", which also turns "COOKIE:" into "COOKIE=".
        // The cookie string already ends with quote-comma, so headers that follow it get no
        // leading comma.
        if (!strCookieOutput.equals("")) {
          strOutput = strOutput + "," + strCookieOutput.replace(":", "=");
        }
        if (!headers.equals("")) {
          if (strCookieOutput.equals("")) {
            strOutput = strOutput + ",\"" + headers + "\"";
          } else {
            strOutput = strOutput + "\"" + headers + "\"";
          }
        }
        // A trailing comma is added only when body lines follow the URL line.
        if (body.size() > 0) {
          strOutput = strOutput + ",";
        }
        detailData.add(strOutput);

        String endInline = "";
        if (lastFlag) {
          endInline = " END_INLINE";
        } else {
          endInline = " END_INLINE,";
        }
        if (body != null && body.size() > 0) {
          for (int i = 0; i < body.size(); i++) {
            if (i == body.size() - 1) {
              detailData.add(body.get(i).toString() + "\",");
            } else {
              detailData.add(body.get(i).toString());
            }
          }
          detailData.add(scriptFlowUtils.appendIndent() + endInline);
        } else if(!strOutput.equals("")) {
          detailData.set(detailData.size() - 1, detailData.get(detailData.size() - 1) + "," + endInline);
        }
        // Resets the per-URL fields for the next embedded URL; urlPartA is not reset here, since
        // the next header line sets it.
        urlPartB = "";
        urlPartC = "";
        method = "";
        version = "";
        redirect = "";
        strCookieOutput = "";
        location = "";
        cookie = new Vector<String>();
        headers = "";
        body = new Vector<String>();
        boolBody = false;
      } // end of addDetailValues

  /**
   * c true reads the "COOKIE=..." attribute form and c false reads an HTTP "Cookie:" header. Only
   * the cookie names are kept, and their values are dropped. "Cookie: a=1; b=2" gives
   * "COOKIE:a;b;", in quotes with a trailing comma, and addDetailsValues later turns the colon
   * into "=".
   */
  public String makeCookieString(String strLine, boolean c) {
    String outputStr = "\"COOKIE";
    String temp = "=";
    if(!c) {
    	temp = ":";
    }
    outputStr += temp;
    // The separator index is found on the upper-cased line, and everything after the separator is
    // kept and trimmed.
    strLine = strLine.trim().substring(strLine.toUpperCase().indexOf(temp) + 1).trim();
    String strToken[] = strLine.trim().split(";");
    for (int i = 0; i < strToken.length; i++) {
        String arrStr[] = strToken[i].trim().split("=");
        if(arrStr[0].contains("\"")) {
        	arrStr[0] = arrStr[0].replace("\"", "\\\"");
        }
        if (i == 0) {
        	outputStr += arrStr[0];
        } else {
        	outputStr += ";" + arrStr[0];
        }
    }
    return outputStr +  ";\",";
  } // End of MakeCookieString

  /**
   * Ends the process with status -1 after printing to stderr; callers never continue past it.
   */
  private void showError(String strErr) {
    System.err.println(strErr);
    System.exit(-1);
  }

  private String getFileNameWithoutExtention(String scriptName) {
    // The text from the last dot onward is removed: "flow.c" gives "flow", ".x" gives an empty
    // string, and a name with no dot is returned unchanged.
    int i = scriptName.lastIndexOf(".");
    if (i == -1) {
      return scriptName;
    }
    return scriptName.substring(0, i);
  }

  /**
   * Exits through showError when the path does not match the Project/SubProject/Script rule. Sets
   * newflowflag when the target directory already exists, then checks cScriptName, which is set
   * only by extractScriptProjectSubProject. showError exits the JVM itself, so the catch only sees
   * exceptions such as a null argument.
   */
  public void isValidProjectSubProjectName(String strProjSubProj) {
    debugLog(className, "isValidProjectSubProjectName", "", "", "Method Starts. scriptWithProjName = " + strProjSubProj);
    try {
      Pattern p = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*[/][a-zA-Z][a-zA-Z0-9_]*[/][.a-zA-Z][a-zA-Z0-9_]{0,31}$");
      Matcher m = p.matcher(strProjSubProj);

      if (!m.matches()) {
        showError("'Project/Subproject/<ScriptName>' is not given valid format.\r\nFirst character must be alpha for project, subproject and script(script name can also have '.' as first character). Script name is of maximum 32 characters. Other characters are Alpha, Numeric or Underscore");
      }
      File scriptFile = new File(cTypeScriptNameWithPath); 
      if (scriptFile.exists()) { 
          debugLog(className, "isValidProjectSubProjectName", "", "Script ", "+ getFileNameWithoutExtention(fileName)+");
          newflowflag = true;
       }
      isValidScriptName(cScriptName);
    } catch (Exception ex) {
      debugLog(className, "isValidProjectSubProjectName", "", "", "Exception in isValidProjectSubProjectName scriptWithProjName = " + strProjSubProj);
      showError("Exception in validating project and subproject");
    }
  }

  public void isValidScriptName(String strScriptName) {
    debugLog(className, "isValidScriptName", "", "", "Method Starts and Validate The script  " + strScriptName);
    // The length check runs before the pattern, so although the pattern accepts 32 characters, a
    // 32-character name is rejected here.
    if (strScriptName.length() > 31) {
      showError("Script Name should be limited to 31 characters");
    }

    Pattern p = Pattern.compile("^[.a-zA-Z][a-zA-Z0-9_]{0,31}$");
    Matcher m = p.matcher(strScriptName);

    if (!m.matches()) {
      showError("Script Name Can only have alphanumeric characters, . or _, in its name");
    }
  }

  /**
   * Packs the target project, subproject and script names and a single flow name into a
   * ScriptFlowData for RunLogic. The c-prefixed fields come from extractScriptProjectSubProject
   * and are empty strings if it has not run.
   */
  public void createRunlogicDefaultFiles() {
    debugLog(className, "createRunlogicDefaultFiles", "", "", "Method Starts.");
     ScriptFlowData scriptFlowData = new ScriptFlowData();
     scriptFlowData.setScriptType("C");
     scriptFlowData.setProjName(cProjName);
     scriptFlowData.setSubProjName(cSubProjName);
     scriptFlowData.setScriptName(cScriptName); 
     Vector<String> allFlowNames = new Vector<String>();     
     allFlowNames.add(getFileNameWithoutExtention(fileName)); 
     scriptFlowData.setAllFlowNames(allFlowNames); 
     scriptFlowData.setScriptAbsolPath(cTypeScriptNameWithPath); 
     RunLogic rLogic = new RunLogic();
     rLogic.createDefaultRunLogicFile(scriptFlowData);
    }

  /**
   * Steps in order: create the target directory and its five files, open their streams, create the
   * run logic files, copy the dump and temp trees, write the fixed headers and registrations, emit
   * each page, then rewrite changed_url.txt and close the streams.
   */
  public boolean genScriptOfCTypeFromLegacyType(String progName, String strPageName, String strRecorderName) throws IOException {
    debugLog(className, "genScriptOfCTypeFromLegacyType", "", "", "Method Start");

    Iterator itr2 = null;
    ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils();
            
    CmdExec cmdExec = new CmdExec();
    File flowFile, initFile, exitFile, scriptTypeFile, registrationsFile;
    flowFile = initFile = exitFile = registrationsFile = scriptTypeFile = null;
    // mkdirs returns false when the directory already exists, which ends the run, so the target
    // must be a new script.
    if(!(new File(this.cTypeScriptNameWithPath)).mkdirs()) {
      showError("Cannot create Script with name " + progName);
    }
    flowFile = new File(this.cTypeScriptNameWithPath + "/" + this.fileName);
    initFile = new File(this.cTypeScriptNameWithPath + "/" + "init_script.c");
    exitFile = new File(this.cTypeScriptNameWithPath + "/" + "exit_script.c");
    scriptTypeFile = new File(this.cTypeScriptNameWithPath + "/" + ".script.type");
    registrationsFile = new File(this.cTypeScriptNameWithPath + "/" + "registrations.spec");

    try {
        debugLog(className, "genScriptOfCTypeFromLegacyType", "", "", "Creating the file");
        // createNewFile returns false for an existing file; the || chain stops at the first
        // failure and exits.
        if (!flowFile.createNewFile() || !registrationsFile.createNewFile() || !initFile.createNewFile() || !exitFile.createNewFile() || !scriptTypeFile.createNewFile()) {
          showError("Cannot create script files.");
        }
    } catch (IOException e) {
      showError("Exception in creating files.");
      debugLog(className, "genScriptOfCTypeFromLegacyType", "", "", "Exception in creating files:" + e);
      return false;
    }

    FileOutputStream flowFos = null;
    FileOutputStream initFos = null;
    FileOutputStream exitFos = null;
    FileOutputStream scriptTypeFos = null;
    FileOutputStream registrationsFos = null;

    try {
        debugLog(className, "genScriptOfCTypeFromLegacyType", "", "", "Creating FileOutputStream for all files");
        flowFos = new FileOutputStream(flowFile);
        initFos = new FileOutputStream(initFile);
        exitFos = new FileOutputStream(exitFile);
        scriptTypeFos = new FileOutputStream(scriptTypeFile);
        registrationsFos = new FileOutputStream(registrationsFile);
    } catch (FileNotFoundException e) {
       showError("Exception in creating stream for files.");
       debugLog(className, "genScriptOfCTypeFromLegacyType", "", "", "Exception in creating stream for files:" + e);
       return false;
    }

    debugLog(className, "genScriptOfCTypeFromLegacyType", "", "", "Creating PrintStream for all files");
    flowPs = new PrintStream(flowFos);
    initPs = new PrintStream(initFos);
    exitPs = new PrintStream(exitFos);
    registrationsPs = new PrintStream(registrationsFos);
    scriptTypePs = new PrintStream(scriptTypeFos);
    createRunlogicDefaultFiles();

    //copy dump dir
    if (!(new File(this.cTypeScriptNameWithPath + "/dump/" + getFileNameWithoutExtention(this.fileName) +"")).mkdirs()) {
      Log.errorLog(className, "onSessionStart", "", "", "Error in creating dump dir");
      return false;
    }

    strCmdName = "cp";
    strCmdArgs = "-rf " + legacyScriptNameWithPath + "/dump/*" + " " + this.cTypeScriptNameWithPath + "/dump/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
    // Copies the legacy dump tree through CmdExec with the user name and "root" as arguments; the
    // chmod, chown and chgrp calls that follow use the same helper.
    vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");

    strCmdName = "chmod";
    strCmdArgs = " +x " + this.cTypeScriptNameWithPath + "/dump/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
    vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");

    strCmdName = "chown";
    strCmdArgs = " netstorm " + this.cTypeScriptNameWithPath + "/dump/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
    vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");

    strCmdName = "chgrp";
    strCmdArgs = " netstorm " + this.cTypeScriptNameWithPath + "/dump/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
    vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");
    
    //copy temp dir 
    File dumpDir = new File(this.cTypeScriptNameWithPath + "/temp/" + getFileNameWithoutExtention(this.fileName) +"");
    // The temp copy below brings changed_url.txt into temp/<flow name>, where modifyChangedUrl
    // later reads it.
    if (!dumpDir.mkdirs()) {
      Log.errorLog(className, "onSessionStart", "", "", "Error in creating dump dir");
      return false;
    }
   
    if (dumpDir != null) {
      debugLog(className, "createFlowFile", "", "", "copy dump directory to legacy script to c type Script");

      strCmdName = "cp";
      strCmdArgs = "-rf " + legacyScriptNameWithPath + "/temp/*" + " " + this.cTypeScriptNameWithPath + "/temp/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
      vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");     
      
      strCmdName = "chmod";
      strCmdArgs = " +x " + this.cTypeScriptNameWithPath + "/temp/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
      vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");

      strCmdName = "chown";
      strCmdArgs = " netstorm " + this.cTypeScriptNameWithPath + "/temp/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
      vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");

      strCmdName = "chgrp";
      strCmdArgs = " netstorm " + this.cTypeScriptNameWithPath + "/temp/" + getFileNameWithoutExtention(this.fileName) + "" + "/";
      vecCmdOut = cmdExec.getResultByCommand(strCmdName,strCmdArgs, 1, this.userName, "root");
    }

    String buildVersion = ScriptUtilsBean.getBuildVersion(userName);
    String strOutput = ScriptFlowUtils.getHeaders(getFileNameWithoutExtention(this.fileName), false, userName, buildVersion);
    flowPs.print(strOutput);

    // For fileName "flow.c" this writes "void flow()" followed by an opening brace on the next
    // line.
    flowPs.print("void " + getFileNameWithoutExtention(this.fileName) + "()" + "\n" + "{");
    // The page name passed in is empty from main; this call serves the //Define scan, and each
    // collected line is trimmed and written to registrations.spec after a newline.
    getDataFromCaptureFile(this.legacyScriptNameWithProjSubProj, strPageName);
    if (vecCaptureData.size() != 0) {
      String strTempCapture = "";
      for (String data1 : vecCaptureData) {
        strTempCapture = (data1.trim());
        registrationsPs.print("\n"+strTempCapture);
      }
    }

    initPs.print(ScriptFlowUtils.getDataForFile("init_script", false, userName, buildVersion));
    exitPs.print(ScriptFlowUtils.getDataForFile("exit_script", false, userName, buildVersion));

    scriptTypePs.print("SCRIPT_TYPE=C" + "\n" + "SCRIPT_VERSION=1.0");

    Vector<String> vecPageList = getPageListFromScriptHeaderFile(legacyScriptNameWithPath);

    for (int i = 0; i < vecPageList.size(); i++) {
      String page_name = vecPageList.get(i).toString();
      String nextPage = "";
      // An empty nextPage marks the last page, which makes getDataFromCFile collect check_page
      // only up to its return line.
      if (i + 1 < vecPageList.size()) {
        nextPage = vecPageList.get(i + 1).toString();
      } else {
        nextPage = "";
      }
      getDataFromCFile(this.legacyScriptNameWithProjSubProj, page_name, nextPage);

      if (vecPrePageData.size() != 0) {
        itr2 = vecPrePageData.iterator();
        String tempStr = "";
        while (itr2.hasNext()) {
          // Lines are trimmed and then re-indented, so the legacy indentation is not kept.
          tempStr = scriptFlowUtils.appendIndent() + itr2.next().toString().trim();
          flowPs.print("\n" + tempStr);
        }
        flowPs.print("\n");
      } else {
        flowPs.print("\n");
      }
      vecMainUrlData = new Vector<String>();
      // Must run before getDataFromDetailFile, because it refreshes vecBody and mainBody for this
      // same page.
      vecMainUrlData = appendCaptureDataToFlow(legacyScriptNameWithProjSubProj, page_name);
      flowPs.print("\n" + scriptFlowUtils.appendIndent() + "ns_web_url(" + "\"" + page_name + "\"," + "\n");
      Iterator itr = vecMainUrlData.iterator();
      String strURL = "";
      int j = 0,c=0;
      while (itr.hasNext()) {

        strURL = scriptFlowUtils.appendIndent(indent) + itr.next();
        // HEADER lines get a closing quote-comma but no newline, and from the second one on they
        // are trimmed, so all headers run together on one line: "HEADER=a","HEADER=b",. Other
        // lines end with quote, comma and newline.
        if (strURL.contains("HEADER")) {
          if(++j > 1) {
            strURL = strURL.trim() + "\",";
          } else {
            strURL = strURL + "\",";
          }
          flowPs.print(strURL);
        } else {
          flowPs.print(strURL + "\"," + "\n");
        }
      }      
      Vector<String> vecDetailData = getDataFromDetailFile(this.legacyScriptNameWithProjSubProj, page_name, true);
      for (int count = 0; count < vecDetailData.size(); count++) {
        flowPs.print("\n" + scriptFlowUtils.appendIndent(indent) + vecDetailData.get(count).toString());
      }

      flowPs.print("\n" + scriptFlowUtils.appendIndent() + ");" + "\n");

      // The last page prints its check_page body. Other pages print their trimmed lines followed
      // by ns_page_think_time(0).
      if (nextPage == "") {
        if (vecCheckPageData.size() != 0) {
          Iterator itr1 = vecCheckPageData.iterator();
          String check_output = "";
          while (itr1.hasNext()) {
            check_output = scriptFlowUtils.appendIndent() + itr1.next().toString().trim();
            flowPs.print("\n" + check_output);
          }
          flowPs.print("\n");
        } else {
          flowPs.print("\n");
        }
      } else {
        if (vectempCheckPageData.size() != 0) {
          // Drops the final two collected lines. With a check_page that ends in a return line and
          // a closing brace before the next pre_page header, those are the two dropped.
          for (int count = 0; count < vectempCheckPageData.size() - 2; count++) {
            vecCheckPageData.add(vectempCheckPageData.get(count).toString());
          }
          Iterator itr1 = vecCheckPageData.iterator();
          String check_output = "";
          while (itr1.hasNext()) {
            check_output = scriptFlowUtils.appendIndent() + itr1.next().toString().trim();
            flowPs.print("\n" + check_output);
          }
          flowPs.print("\n\n" + scriptFlowUtils.appendIndent() + "ns_page_think_time(0);" + "\n");
        } else
          flowPs.print("\n" + scriptFlowUtils.appendIndent() + "ns_page_think_time(0);" + "\n");
      }
    } // end of for
    flowPs.print("\n}");
    // Rewrites the copied changed_url.txt in the new script, with the legacy file names replaced
    // by the flow file name.
    vecFileData = modifyChangedUrl(cTypeScriptNameWithPath, fileName);
    FileWriter fw = new FileWriter(this.cTypeScriptNameWithPath + "/temp/" + getFileNameWithoutExtention(this.fileName) + "/" + "changed_url.txt");
    for (int i = 0; i < vecFileData.size(); i++) {
      fw.write(vecFileData.get(i).toString());
    }
    fw.close();

    if (connectFound) {
      System.out.println("Method connect use in this script so it will create problem in exicuting ");
    }
    closeStream();

    return false;
  }

  /**
   * With closeStreamflag set, all five streams are flushed and closed. Otherwise only the flow
   * stream is flushed and closed. Exceptions are only logged.
   */
  public void closeStream() {
    debugLog(className, "closeStream", "", "", "Method Starts  ");
    try {
      if (this.closeStreamflag) {
          flowPs.flush();
          initPs.flush();
          scriptTypePs.flush();
          exitPs.flush();
          registrationsPs.flush();
          flowPs.close();
          initPs.close();
          scriptTypePs.close();
          exitPs.close();
          registrationsPs.close();
        } else {
          flowPs.flush();
          flowPs.close();
        }
    } catch (Exception ex1) {
      debugLog(className, "closeStrem", "", "", "Exception in closing the Stream: " + ex1);
    }

  } // end of closeStream

  /**
   * Runs option parsing, the legacy file check and generation in that order, with empty page and
   * recorder names.
   */
  public static void main(String args[]) throws IOException {
    String strPageName = "";
    String strRecordName = "";
    MigrateScript test = new MigrateScript();

    test.parseOption(args);
    if (!test.isFileExists()) {
      test.showError("Error: Legacy script files not found.");
    }
    test.genScriptOfCTypeFromLegacyType(test.cTypeScriptNameWithProjSubProj, strPageName, strRecordName);
  }// End of Main

} // end of class
