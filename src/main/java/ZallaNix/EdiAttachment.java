/*
 * Describes an EDI attachment made of content bytes, a content type, a file name derived from a
 * path, a description and a charset read from the content type's parameters. Setting the content
 * type or the file path also updates the derived fields. The charset therefore follows the last
 * content type set, and the file name follows the last path unless setFileName is called
 * afterward, as the three-argument constructor does.
 */
package ZallaNix;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class EdiAttachment extends AttachmentBase {
   private byte[] content;
   private String contentType;
   private String filePath;
   private String fileName;
   private String description;
   private String charset;
   private InputStream inputStream;
   private OutputStream outputStream;

   public EdiAttachment() {
      this.content = EMPTY_CONTENT;
      this.contentType = "application/edi-x12";
      this.filePath = "";
      this.fileName = "rfc1767.edi";
      this.description = "";
      this.charset = null;
      this.inputStream = null;
      this.outputStream = null;
   }

   /**
    * All fields first get the same defaults as the no-argument constructor, and the setters then
    * override the path, file name, content type and possibly the charset.
    */
   public EdiAttachment(String filePath, String contentType) {
      this.content = EMPTY_CONTENT;
      this.contentType = "application/edi-x12";
      this.filePath = "";
      this.fileName = "rfc1767.edi";
      this.description = "";
      this.charset = null;
      this.inputStream = null;
      this.outputStream = null;
      this.setFilePath(filePath);
      this.setContentType(contentType);
   }

   public EdiAttachment(String filePath, String contentType, String fileName) {
      this(filePath, contentType);
      this.setFileName(fileName);
   }

   public byte[] getContent() {
      return this.content;
   }

   public void setContent(byte[] content) {
      // A null argument is replaced by the shared empty array, so getContent never returns null.
      this.content = content != null ? content : EMPTY_CONTENT;
   }

   public String getContentType() {
      return this.contentType;
   }

   public void setContentType(String contentType) {
      this.contentType = contentType;
      // The charset is overwritten only when a charset parameter is present. A content type
      // without one keeps the previous charset, and if several charset parameters appear, the last
      // one wins.
      Vector parameters = HeaderParameter.parse(contentType);

      for(int i = 0; i < parameters.size(); ++i) {
         HeaderParameter parameter = (HeaderParameter)parameters.elementAt(i);
         if (parameter.hasName("charset")) {
            this.charset = parameter.getValue();
         }
      }

   }

   public String getFilePath() {
      return this.filePath;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
      // File.getName keeps only the last path segment, so "in/orders.edi" gives "orders.edi". The
      // name goes through setFileName, which strips quotes.
      this.setFileName((new File(filePath)).getName());
   }

   public InputStream getInputStream() {
      return this.inputStream;
   }

   public String getFileName() {
      return this.fileName;
   }

   // Stores the name without surrounding double quotes.
   public void setFileName(String name) {
      // A null or empty name keeps the current file name. Otherwise leading and trailing quotes
      // are trimmed: "\"a.edi\"" becomes a.edi, and a name made only of quotes becomes an empty
      // string.
      if (name != null && !name.equals("")) {
         int start = 0;

         int end;
         for(end = name.length(); start < name.length() && name.charAt(start) == '"'; ++start) {
         }

         while(end > start && name.charAt(end - 1) == '"') {
            --end;
         }

         this.fileName = name.substring(start, end);
      }

   }

   @Override
   public String getCharset() {
      return this.charset;
   }
}
