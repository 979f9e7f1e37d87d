/*
 * Text field of a multipart form that passes the text and charset unchanged to StringBody, whose
 * constructor may throw UnsupportedEncodingException.
 */
package multipart;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

/**
 * 上传表单中的文本字段
 */
public class TextPart extends StringBody {

	public TextPart(String text, Charset charset) throws UnsupportedEncodingException {
		super(text, charset);
	}
}
