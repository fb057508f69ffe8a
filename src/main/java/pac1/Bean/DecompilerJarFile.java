/*
 * Turns compiled Java classes back into source text with two libraries. A static method drives
 * Procyon and writes its output to one target file. An instance method builds a command-line style
 * argument array for CFR and writes into an output directory. The two paths share no state and can
 * be called independently; both print a success line to standard output.
 */
package pac1.Bean;

import com.strobel.decompiler.Decompiler;
import com.strobel.decompiler.DecompilerSettings;
import com.strobel.decompiler.PlainTextOutput;
import com.strobel.decompiler.languages.java.BraceStyle;
import com.strobel.decompiler.languages.java.JavaFormattingOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.benf.cfr.reader.Main;
import org.benf.cfr.reader.state.ClassFileSourceImpl;
import org.benf.cfr.reader.state.DCCommonState;
import org.benf.cfr.reader.util.getopt.GetOptParser;
import org.benf.cfr.reader.util.getopt.Options;
import org.benf.cfr.reader.util.getopt.OptionsImpl;
import org.benf.cfr.reader.util.output.DumperFactoryImpl;

public class DecompilerJarFile {

	public static void decompileClassUsingProcyon(String sourcePath ,String targetPath)throws Exception{

		try {
			// The writer wraps this stream, and the nested finally blocks close the writer first
			// and then the stream, in reverse order of opening.
			FileOutputStream fos = new FileOutputStream(targetPath);
			try {
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				try {

					JavaFormattingOptions procyonJavaFormatterOpts = new JavaFormattingOptions();
					procyonJavaFormatterOpts.ClassBraceStyle = BraceStyle.NextLine;
					procyonJavaFormatterOpts.IndentMethodBody = true;
					procyonJavaFormatterOpts.KeepCommentsAtFirstColumn = true;
					// NextLine is an enum constant and so is non-null, which makes this comparison
					// set IndentClassBody to true.
					procyonJavaFormatterOpts.IndentClassBody = BraceStyle.NextLine != null;
					procyonJavaFormatterOpts.StatementBraceStyle = BraceStyle.EndOfLine;
					procyonJavaFormatterOpts.MethodBraceStyle = BraceStyle.NextLine;
					// This assignment replaces the EndOfLine value set two lines above, so
					// statement braces go on the next line.
					procyonJavaFormatterOpts.StatementBraceStyle = BraceStyle.NextLine;

					DecompilerSettings options = new DecompilerSettings();

					options.setShowDebugLineNumbers(true);
					options.setJavaFormattingOptions(procyonJavaFormatterOpts);
					// Procyon writes its text through PlainTextOutput into the writer, so the
					// result lands in the file at targetPath.
					Decompiler.decompile(sourcePath, new PlainTextOutput(osw),options);


					System.out.println("successfully decrypt using procyon : "+targetPath);
				} finally {
					osw.close();
				}
			} finally {
				fos.close();
			}
		} catch (IOException e) {}
	}





	public void decompileClassUsingCFR(String sourceFilePath,String destinationFilePath ){
		// The array has the same shape as CFR's command line: the source path, then --outputdir
		// with the destination, then --silent true to quiet its console output.
		String args[] = new String[5];
		args[0] = sourceFilePath;
		args[1] = "--outputdir";
		args[2] = destinationFilePath;
		args[3] = "--silent";
		args[4] = "true";

		GetOptParser getOptParser = new GetOptParser();
		Options options = null;

		try {
			// parse returns a pair, and its second element holds the parsed Options.
			options = getOptParser.parse(args, OptionsImpl.getFactory()).getSecond();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ClassFileSourceImpl classFileSource = new ClassFileSourceImpl(options);
		DCCommonState dcCommonState = new DCCommonState(options, classFileSource);

		String jarfilePath = args[0];

		DumperFactoryImpl dumperFactoryImpl = new DumperFactoryImpl(options);

		try {
			// Output goes through a dumper factory built from the same options, so files are
			// written under the --outputdir directory.
			Main.doClass(dcCommonState, jarfilePath, false, dumperFactoryImpl);

			System.out.println("successfuly decrypt using CFR : " + jarfilePath );
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
