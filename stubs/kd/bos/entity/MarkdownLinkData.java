// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity;

/** A keyword of a markdown text and the link it leads to. */
public class MarkdownLinkData {
	private String keyword;
	private String link;

	public MarkdownLinkData() {
	}

	public MarkdownLinkData(String keyword, String link) {
		this.keyword = keyword;
		this.link = link;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
