package pac1.Bean;

/*
 * This class is used to commit files to, refresh from and clone GIT Repositories.
 */
public class GitOperationHandler {
  
    private final static String className = "GitOperationHandler";
    
    /**
     * This method is responsible for Committing the file to GIT Repo
     * @param commitMsg msg to show while commit in GIT Repository
     * @param repoName Repository name
     * @param scriptName ScriptName passed if type = scenarios
     * @param fileName FileName passed if type = groups
     * @param type Type of file
     * @return gitcommitSuccess Returns the status of commit when committing the file
     */
    public String commitFilesInGIT(String commitMsg, String repoName,String scriptName, String fileName,String type){
        String gitcommitSuccess = null;
        CmdExec cmdExec = null;
        try{
            String cmd = "nsu_git_service.sh";
            String args = null;
            // Scenarios pass scriptName with -f and the literal NS with -n. Every other type
            // passes fileName with -n and no -f.
            if(type.equalsIgnoreCase("scenarios")){
            
              args = " -c " + quoteArg(commitMsg) + " -r " + quoteArg(repoName) + " -f " + quoteArg(scriptName) + " -n " + "NS";
            
            }else{
          
              args = " -c " + quoteArg(commitMsg) + " -r " + quoteArg(repoName) + " -n " + quoteArg(fileName);
            }
            
            Log.debugLogAlways(className, "commitFilesInGIT", "", "", "cmd = " + cmd + " , args = " + args);
            cmdExec = new CmdExec();
            java.util.Vector cmdResult = cmdExec.getResultByCommand(cmd, args, 0, null, null);
            // Any non-zero exit value counts as failure. The command's output is not otherwise
            // checked.
            int existStatus = cmdExec.getExitValue(cmdResult);
            Log.debugLogAlways(className, "commitFilesInGIT", "", "", " existStatus for cmd = " + cmd + args + " is = " + existStatus);
            if(existStatus != 0){
              gitcommitSuccess = "error while commiting file.";
            }else{
              gitcommitSuccess = "commited successfully.";
            }
        }catch (Exception ex) {
              gitcommitSuccess = "error while commiting file.";
              Log.errorLog(className, "commitFilesInGIT","", "", "Exception = " + ex);
        }
        return gitcommitSuccess;
    }
    
    
    /**
     * This method is responsible for pulling the file from GIT Repository
     * @param fileName FileName which need to be pull from GIT Repository
     * @param gitRepoURL Repository URL of GIT
     * @return gitRefreshStatus Status of Refresh from GIT when file is pulled from GIT Repository
     */
    public String handleRefeshFromGIT(String fileName, String gitRepoURL, String Type){
        String gitRefreshStatus = null;
        CmdExec cmdExec = null;
        try{
            String cmd = "nsu_git_service.sh";
            // Refresh passes fileName as the -r value.
            String args = " -p " + " -r " + quoteArg(fileName) + " -n " + "NS";
            Log.debugLogAlways(className, "handleRefeshFromGIT", "", "", "cmd = " + cmd + " , args = " + args);
            cmdExec = new CmdExec();
            java.util.Vector cmdResult = cmdExec.getResultByCommand(cmd, args, 0, null, null);
            int existStatus = cmdExec.getExitValue(cmdResult);
            Log.debugLogAlways(className, "commitFilesInGIT", "", "", " existStatus for cmd = " + cmd + args + " is = " + existStatus);
            if(existStatus != 0){
              gitRefreshStatus = "error while refreshing file.";
            }else{
              gitRefreshStatus = "refresh successfully.";
            }
        }catch (Exception ex) {
          gitRefreshStatus = "error while refreshing file.";
          Log.errorLog(className, "handleRefeshFromGIT", "", "", "Exception = " + ex);
        }
        return gitRefreshStatus;
    }
    
    /**
     * This method is responsible for cloning the repository from GIT Repository
     * @param fileName Repository name passed to the clone command
     * @param gitRepoURL Repository URL of GIT
     * @return gitCloneStatus Status of cloning the repository
     */
    public String handleCloneEventFromGIT(String fileName, String gitRepoURL, String Type){
        String gitCloneStatus = null;
        CmdExec cmdExec = null;
        try{
            String cmd = "nsu_git_service.sh";
            // Clone adds -C and the repository URL with -u.
            String args = " -C " + " -r " + quoteArg(fileName) + " -u " + quoteArg(gitRepoURL) + " -n " + "NS";
            Log.debugLogAlways(className, "handleRefeshFromGIT", "", "", "cmd = " + cmd + " , args = " + args);
            cmdExec = new CmdExec();
            java.util.Vector cmdResult = cmdExec.getResultByCommand(cmd, args, 0, null, null);
            int existStatus = cmdExec.getExitValue(cmdResult);
            Log.debugLogAlways(className, "commitFilesInGIT", "", "", " existStatus for cmd = " + cmd + args + " is = " + existStatus);
            if(existStatus != 0){
              gitCloneStatus = "error while cloning.";
            }else{
              gitCloneStatus = "cloning done successfully.";
            }
        }catch (Exception ex) {
          gitCloneStatus = "error while cloning.";
          Log.errorLog(className, "handleCloneEventFromGIT", "", "", "Exception = " + ex);
        }
        return gitCloneStatus;
    }

    /**
     * Wraps a value in single quotes so that the shell passes it as one literal argument.
     */
    private static String quoteArg(String value) {
        // An inner quote becomes '\'' to close, escape and reopen the quoting, so it's becomes
        // 'it'\''s'. A null value becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
