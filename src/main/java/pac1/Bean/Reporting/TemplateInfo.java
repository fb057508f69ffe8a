package pac1.Bean.Reporting;

import java.util.ArrayList;

/** The report templates of the work directory's templates folder: their names without the extension. */
public class TemplateInfo {
	public static final String TEMPLATE_EXT = ".rtpl";

	private ArrayList<String> templateList = new ArrayList<String>();

	public ArrayList<String> getTemplateList() {
		return templateList;
	}

	public void setTemplateList(ArrayList<String> templateList) {
		this.templateList = templateList;
	}
}
