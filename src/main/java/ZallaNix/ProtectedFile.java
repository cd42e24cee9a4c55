package ZallaNix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Supports file protection using mixed modes 0,1,2 
 * Separated implementation of protected files.
 */
public class ProtectedFile {
  /**
   * The header of protected files.
   */
  public static final byte[] HEADER = {0, 82, 83, 66, 69, 78, 67, 0};
  /**
   * SyncLock.
   */
  private static final Object LOCK = new Object();
  
  /**
   * Whether the file starts with the protected file header. 
   * @param path the path to the file
   * @return true if protected file. 
   */
  public static boolean isProtected(String path) throws RSBException {
    InputStream in = null;
    try {
      in = new FileInputStream(path);
      // The buffer is exactly header-sized, so files shorter than the header can never match.
      byte[] buf = new byte[HEADER.length];
      int count = 0;
      int offset = 0;
      // A single read may return fewer bytes than asked, so keep reading until the whole header is
      // filled or the stream ends.
      while (offset < HEADER.length) {
        try {
          count = in.read(buf, offset, HEADER.length - offset);
        } catch (Exception e) {
          throw ErrorFactory.wrap(e, ErrorSource.RSB);
        }
        
        if (count > 0) {
          offset += count;
        } else {
          // End of stream before a full header means the file is too short to carry one, so it is
          // not protected.
          return false;
        }
      }
      
      // The header must match byte for byte; one differing byte makes the file unprotected.
      for (int i = 0; i < buf.length; i++) {
        if (HEADER[i] != buf[i]) {
          return false;
        }
      }
      return true;
    } catch (Exception e) {
      throw ErrorFactory.wrap(e, ErrorSource.RSB);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception ex) { }
      }
    }
  }
  
  /**
   * Gets an InputStream (plus settings) and creates a decrypted, 
   * raw stream
   * @param in The original input stream.
   * @param settings The configuration settings
   * @param level The level of the wrapper
   * @return The unwrapped stream.
   * @throws RSBException 
   */
  private static InputStream wrapInput(InputStream in, FileSettings settings, 
                                       int level) throws RSBException {
    //// If it's protected
    if (level != 2) {
      try {
        // Levels 0 and 1 start with the header written by wrapOutput, so it is dropped before the
        // content is decrypted. The return value of skip is not checked here.
        in.skip(HEADER.length); //skip over the header.
      } catch (Exception e) {
        throw ErrorFactory.wrap(e, ErrorSource.RSB);
      }
    }
    
    // The level chooses the key, so a file must be read at the same level it was written with.
    switch (level) {
      case 0:
        return new DecryptingInputStream(in, settings.levelZeroKey);
      case 1:
        return new DecryptingInputStream(in, settings.levelOneKey);
      case 2:
        return new BufferedInputStream(in);
      default:
        throw ErrorFactory.create(ErrorSource.RSB, 
            "Invalid file protection level");
    }    
  }
  
  /**
   * See {@link #wrapInput}
   * @param out the original output stream
   * @param settings The configuration settings
   * @param level The level of the wrapper
   * @return the encrypted stream 
   * @throws RSBException 
   */
  private static OutputStream wrapOutput(OutputStream out, FileSettings settings, 
      int level) throws RSBException {
    //// Don't need the header if it's public.
    if (level != 2) { //protected
      try {
        // The header goes out unencrypted, ahead of the wrapped stream, so isProtected can detect
        // the file without any key.
        out.write(HEADER, 0, HEADER.length);
      } catch (Exception e) {
        throw ErrorFactory.wrap(e, ErrorSource.RSB);
      }
    }
    
    switch (level) {
      case 0:
        return new EncryptingOutputStream(out, settings.levelZeroKey);
      case 1:
        return new EncryptingOutputStream(out, settings.levelOneKey);
      case 2:
        return new BufferedOutputStream(out);
      default:
        throw ErrorFactory.create(ErrorSource.RSB, 
            "Invalid file protection level");
    }
  }
  
  /**
   * Reads the whole stream into a string
   * @param in The InputStream
   * @param encoding The encoding of the content
   * @return Content as string.
   * @throws RSBException 
   */
  public static String readString(InputStream in, String encoding) 
    throws RSBException {

    StringBuilder sb = new StringBuilder();
    // Reads in 8192-char chunks, so content of any length is collected without a size known in
    // advance.
    char[] buffer = new char[8192];

    InputStreamReader rd = null;
    try {
      if (encoding == null) {
        // A null encoding falls back to the platform default charset.
        rd = new InputStreamReader(in);
      } else {
        rd = new InputStreamReader(in, encoding);
      }
                
      int read;

      while ((read = rd.read(buffer, 0, buffer.length)) != -1) {
        sb.append(buffer, 0, read);
      }

    } catch (Exception e) {
      throw ErrorFactory.wrap(e, ErrorSource.RSB);
    } finally {
      try {
        if (rd != null) {
          // Closing the reader also closes the stream it wraps, so callers must not reuse the
          // stream afterwards.
          rd.close();
        }     
      } catch (IOException ex) { }
    }

    return sb.toString();
  }
  
  /**
   * Writes everything in a single step as opposed to a loop
   * @param out The OutputStream
   * @param content The content
   * @throws RSBException 
   */ 
  public static void writeString(OutputStream out, String content, 
      String encoding) throws RSBException {
    
    OutputStreamWriter wr = null;
    try {
      if (encoding == null) {
        wr = new OutputStreamWriter(out);
      } else {
        wr = new OutputStreamWriter(out, encoding);
      }
      
      wr.write(content);
      
    } catch (Exception e) {
      throw ErrorFactory.wrap(e, ErrorSource.RSB);
    } finally {
      try {
        if (wr != null) {
          // Close flushes the writer's buffered chars to the wrapped stream; without it a short
          // content could never reach the file, so a failure here is a failed write.
          wr.close();
        }
      } catch (IOException e) {
        throw ErrorFactory.wrap(e, ErrorSource.RSB);
      }
    }
  }
  
  /**
   * Opens file for reading
   * @param settings The file configuration settings
   * @param path The path to the file
   * @param level The level to read as
   * @return InputStream of the content.
   * @throws RSBException 
   */
  public static InputStream openInput(FileSettings settings, String path, 
      int level) throws RSBException {
    InputStream rv = null;
    
    try {
      //if this level is not supported
      //switch to public
      if (!settings.protectionEnabled) {
        // With protection turned off, every request is treated as public, level 2.
        level = 2;
      }
      
      String fullPath = SettingsUtil.resolvePath(path);

      if (isProtected(fullPath)) {
        // A protected file can only be read with a key level, so public mode fails rather than
        // returning the raw encrypted bytes.
        if (level == 2) {
          throw ErrorFactory.create(ErrorSource.RSB, 
              "Cannot read protected file in public mode");
        }
      } else {
        //try to read regular file (unprotected)
        level = 2;
      }

      InputStream fileIn = null;
      try {
        fileIn = new FileInputStream(fullPath);
      } catch (Exception e) {
        throw ErrorFactory.create(ErrorSource.RSB, 
            "Unable to open file for read: " 
            + SettingsUtil.messageOf(e));
      }

      try {
        rv = wrapInput(fileIn, settings, level);
      } catch (DriverException e) {
        fileIn.close();
        throw e;
      }
    } catch (Exception e) {
      throw ErrorFactory.wrap(e, ErrorSource.RSB);
    }
    
    return rv;
  }
  
  /**
   * Opens an OutputStream for writing
   * @param app the application whose settings and store are used
   * @param path the path to the file
   * @param level the level to write in
   * @param append true to append to existing file
   * @return the output stream for writing
   * @throws RSBException 
   */
  public static OutputStream openOutput(AppContext app, String path, 
      int level, boolean append) throws RSBException {
    OutputStream rv = null;
    
    try {
      if (append) {
        // Only level 2 may append: a protected file carries a single header at its start, so
        // appended data would get a second header in the middle.
        if (level != 2) {
          throw ErrorFactory.create(ErrorSource.RSB, 
              "Cannot append to protected files");
        }
      }
     
      FileSettings settings = ConfigParser.settingsFor(app); 
      
      //if this level is not supported
      //switch to public
      if (!settings.protectionEnabled) {
        level = 2;
      }
      
      // A non-append open passes true as the last argument; that argument is always the opposite
      // of append.
      OutputStream out = SettingsUtil.storeFor(app).openOutputStream(path, 
          append ? "fw+" : "fw",  !append);
        
      try {
        rv = wrapOutput(out, settings, level);
      } catch (DriverException e) {
        out.close();
        throw e;
      }
    } catch (Exception e) {
      throw ErrorFactory.wrap(e, ErrorSource.RSB);
    }
    return rv;
  }
  
  /**
   * Opens an OutputStream for writing
   * @param settings file configuration settings
   * @param path the path to the file
   * @param level the level to write in
   * @param append true to append to existing file
   * @return the output stream for writing
   * @throws RSBException 
   */
  public static OutputStream openOutput(FileSettings settings, 
      String path, int level, boolean append) throws RSBException {
    OutputStream rv = null;
    
    try {
      if (append) {
        if (level != 2) {
          throw ErrorFactory.create(ErrorSource.RSB, 
              "Cannot append to protected files");
        }
      }
      
      //if this level is not supported
      //switch to public
      if (!settings.protectionEnabled) {
        level = 2;
      }
      
      String fullPath = SettingsUtil.resolvePath(path);
          
      OutputStream out = new FileOutputStream(fullPath, append);
        
      try {
        rv = wrapOutput(out, settings, level);
      } catch (DriverException e) {
        out.close();
        throw e;
      }
    } catch (Exception e) {
      throw ErrorFactory.wrap(e, ErrorSource.RSB);
    }
    return rv;
  }
  
  /**
   * Reads the content of a file 
   * @param settings The file configuration settings
   * @param path The path to the file
   * @param level The level to read the file in
   * @param encoding The encoding of the content of the file
   * @return the content as a string
   * @throws RSBException 
   */
  public static String readFile(FileSettings settings, 
      String path, int level, String encoding) throws RSBException {
    return readString(openInput(settings, path, level), encoding);
  }
  
  /**
   * Reads the content of a file using the default encoding
   * @param settings The file configuration settings
   * @param path The path to the file
   * @param level The level to read the file in
   * @return The content of the file.
   * @throws RSBException 
   */
  public static String readFile(FileSettings settings, 
      String path, int level) throws RSBException {
    return readFile(settings, path, level , null);
  }
  
  /**
   * Writes the given content to a file at the specified path
   * @param app The application whose settings and store are used
   * @param content The content to write
   * @param path The path to the file
   * @param level The level to write the file in
   * @param append true to append, false to overwrite
   * @param encoding The encoding of the content
   * @param newline true to write a newline if appending
   * @throws RSBException 
   */
  public static void writeFile(AppContext app, 
      String content, String path, int level, 
      boolean append, String encoding, boolean newline) throws RSBException {
    
    //append a line separator when appending
    if (newline && append) {
      // The separator is added after the content, so each appended record ends with a line break.
      // "\r\n" is used when the property is missing.
      String str = SettingsUtil.getProperty("line.separator", "\r\n"); 
      content += str;
    }
    
    writeString(openOutput(app, path, level, append), content, encoding);
  }

  /**
   * Writes the given content to a file at the specified path
   * @param settings The file configuration settings
   * @param content The content to write
   * @param path The path to the file
   * @param level The level to write the file in
   * @param append true to append, false to overwrite
   * @param encoding The encoding of the content
   * @param newline true to write a newline if appending
   * @throws RSBException 
   */
  public static void writeFile(FileSettings settings, 
      String content, String path, int level, 
      boolean append, String encoding, boolean newline) throws RSBException {
    
    //append a line separator when appending
    if (newline && append) {
      String str = 
        SettingsUtil.getProperty("line.separator", "\r\n"); 
      content += str;
    }
    
    writeString(openOutput(settings, 
        path, level, append), content, encoding);
  }
  
  public static void writeFile(AppContext app, 
      String content, String path, int level, 
      boolean append) throws RSBException {
    // Defaults to utf-8 and a trailing newline; the newline only applies when appending.
    writeFile(app, content, path, level, append, 
        "utf-8", true);
  }

  public static void writeFile(FileSettings settings, 
      String content, String path, int level, 
      boolean append) throws RSBException {
    writeFile(settings, content, path, level, append, 
        "utf-8", true);
  }

  /**
   * Writes a file using the passed encoding and
   * assuming a newline if appending
   * @param settings XML settings for this file
   * @param content Data to write
   * @param path Path of the file
   * @param append True for append, false for overwrite
   * @param encoding Encoding of the output
   */
  public static void writeFile(FileSettings settings, 
      String content, String path, int level, 
      boolean append, String encoding) throws RSBException {
    writeFile(settings, content, path, level, append, 
        encoding, true);
  }
  
  /**
   * Writes a text file in utf-8 and
   * assuming a newline if appending
   * @param settings XML settings for this file
   * @param content Data to write
   * @param path Path of the file
   * @param level Level of protection
   * @param append True for append, false for overwrite
   */
  public static void writeTextFile(FileSettings settings, 
      String content, String path, int level, 
      boolean append) throws RSBException {
    writeFile(settings, content, path, level, append, 
        "utf-8");
  }

  /**
   * Returns an OutputStream that encrypts the data
   * using the key and writes to the given stream
   * @param out The destination
   * @param key The key to encrypt with
   * @return The new encrypted stream
   */
  public static OutputStream wrapOutput(OutputStream out, 
      byte[] key) {
    return new EncryptingOutputStream(out, key);    
  }  
  
  /**
   * Returns an InputStream that decrypts the data
   * from the in stream using the key
   * @param in The data to decrypt
   * @param key The key to use to decrypt
   * @return The decrypted data
   */
  public static InputStream wrapInput(InputStream in, 
      byte[] key) {
    return new DecryptingInputStream(in, key);
  } 
}
