/*
 * Renders text as a black-and-white barcode Bitmap with ZXing. encodeAsBitmap first asks
 * getCharacterSetHint whether the text needs a UTF-8 hint. It then maps the library's own format
 * enum onto ZXing's by name, encodes to a BitMatrix and copies each module into an ARGB pixel
 * array. Input the writer rejects yields null, while WriterException reaches the caller.
 */
package com.valmefen.library.widget.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

object BarcodeUtil {


   /**
    * Constant names mirror ZXing's BarcodeFormat names, because encodeAsBitmap converts between
    * the two by name.
    */
   enum class InterLibBarcodeFormat {
      AZTEC,
      CODABAR,
      CODE_39,
      CODE_93,
      CODE_128,
      DATA_MATRIX,
      EAN_8,
      EAN_13,
      ITF,
      MAXICODE,
      PDF_417,
      QR_CODE,
      RSS_14,
      RSS_EXPANDED,
      UPC_A,
      UPC_E,
      UPC_EAN_EXTENSION;
   }


   @JvmStatic
   @Throws(WriterException::class)
   fun encodeAsBitmap(code: String, format: InterLibBarcodeFormat, imgViewWidth: Int, imgViewHeight: Int) : Bitmap? {

      // Hints stay null unless the text needs UTF-8, so ZXing keeps its default character set.
      val hints : Map<EncodeHintType, Any?>? =
         getCharacterSetHint(code)?.let { charset->
            EnumMap<EncodeHintType, Any?>(EncodeHintType::class.java).apply {
               put(EncodeHintType.CHARACTER_SET, charset)
            }
         }

      val barcodeFormat: BarcodeFormat = try {
         BarcodeFormat.valueOf(format.name)
      } catch (e: Exception) {
         // valueOf throws when ZXing has no format of this name, so any such format is encoded as
         // CODE_128.
         BarcodeFormat.CODE_128
      }

      val matrix: BitMatrix;
      val writer = MultiFormatWriter()
      try {
         matrix = writer.encode(code, barcodeFormat, imgViewWidth, imgViewHeight, hints)
      } catch (e: IllegalArgumentException) {
         return null
      }
      val width = matrix.width
      val height = matrix.height
      // Pixels are stored row by row: with width 4, module (x=1, y=2) lands at index 2*4+1 = 9,
      // matching the stride passed to setPixels.
      val pixels = IntArray(width * height)
      for (y in 0..height-1) {
         val offset = y * width
         for (x in 0..width-1) {
            pixels[offset + x] = if(matrix.get(x, y)) Color.BLACK else Color.WHITE;
         }
      }

      val bitmap: Bitmap =
         Bitmap.createBitmap(
            width, height, Bitmap.Config.ARGB_8888)
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
      return bitmap


   }

   fun getCharacterSetHint(code: CharSequence): String? {
      var hasNonOneByteCharacter = false
      for (i in 0..code.length - 1) {
         // Characters up to 0xFF fit in one byte, so "é" (0xE9) returns null while "한" returns
         // "UTF-8".
         if (code[i].code > 0xFF) {
            hasNonOneByteCharacter = true
            break
         }
      }
      return if (hasNonOneByteCharacter) "UTF-8" else null
   }

}
