/*
 * Wraps zxing's QRCodeWriter, using a fresh instance per call. QRCodeWriter accepts only
 * BarcodeFormat.QR_CODE and rejects other formats with an exception; hints may be null.
 */
package qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * 二维码编码,由 zxing 的 QRCodeWriter 完成
 */
public class QrEncoder {

	public BitMatrix encode(String contents, BarcodeFormat format, int width,
			int height, Map<EncodeHintType, ?> hints) throws WriterException {
		return new QRCodeWriter().encode(contents, format, width, height, hints);
	}
}
