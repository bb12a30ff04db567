/*
 * Converts a string to Base64 text and back: json2ZipString stores the string's bytes as one zip
 * entry and Base64-encodes the archive, and zipString2Json undoes both steps. Both stores read and
 * write their files through this pair.
 */
package com.obtenex.lib.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩
 */
public class ZipString {
	static final byte [] compress (String str) {
	      if (str == null) return null;
	      ByteArrayOutputStream out=null;
	      ZipOutputStream zout=null;
	      byte[] compressed =null;
	      try{
	      out = new ByteArrayOutputStream();
	      zout = new ZipOutputStream(out);
	      // There is only one entry, and decompress reads just the first entry whatever its name.
	      zout.putNextEntry(new ZipEntry("0"));
	      // getBytes here and toString in decompress both use the platform default charset, so the
	      // text comes back unchanged when both run with the same default.
	      zout.write(str.getBytes());
	      zout.closeEntry(); 
	      compressed = out.toByteArray();
	      }
	      catch(IOException e){
	    	  
	      }finally{
	    	if(zout!=null) try {zout.close();} catch (IOException i){}
	    	if(out!=null) try {out.close();} catch (IOException i){}
	      }
	      
	      // If an IOException occurs it is swallowed and null is returned.
	      return compressed;
	   }
	   static final String decompress (byte [] compressed) {
	      if (compressed == null) return null;
	      ByteArrayOutputStream out=null;
	      ByteArrayInputStream in=null;
	      ZipInputStream zin=null;
	      String decompressed =null;
	      try
	      {
	    	  out = new ByteArrayOutputStream();
		      in = new ByteArrayInputStream(compressed);
		      zin = new ZipInputStream(in);
		      zin.getNextEntry();
		      byte[] buffer = new byte[1024];
		      int offset = -1;
		      // Reads the entry in 1024-byte chunks until read returns -1 at the end of the entry.
		      while((offset = zin.read(buffer)) != -1){
		          out.write(buffer, 0, offset);
		         
		      }
		      decompressed = out.toString();
	      }catch(IOException e){
	    	  
	      }finally{
	    	 if(zin!=null) try {zin.close();} catch (IOException i){}
	    	 if(in!=null)try {in.close();} catch (IOException i){}
	    	 if(out!=null)try {out.close();} catch (IOException i){}
	      }
	      return decompressed;
	   }
	   public static final String json2ZipString(String json){
		   byte[] bytes=compress(json);
		   // Base64.DEFAULT puts line breaks into the output; the stores' readers join the lines
		   // again before decoding.
		   String ss = new String(Base64.encode(bytes,Base64.DEFAULT));
		   return ss;
	   }
	   public static final String zipString2Json(String zip){
		   byte[] bytes=Base64.decode(zip,Base64.DEFAULT);
		   return decompress(bytes);
	   }
}
