/*
 * File field of a multipart form, handed unchanged to Apache's FileBody with its file name, MIME
 * type and charset.
 */
package multipart;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 上传表单中的文件字段
 */
public class FilePart extends FileBody {

	public FilePart(File file, String fileName, String mimeType, String charset) {
		super(file, fileName, mimeType, charset);
	}
}
