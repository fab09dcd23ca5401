/*
 * Builds a hint telling the user to raise memory and restart, naming the platform's settings file
 * and the current maximum heap. On Windows the value comes from a .vmoptions file derived from the
 * exe4j module name. On a Mac runtime it comes from the bundle's Info.plist, and elsewhere from
 * the system property propertyPrefix + ".vm-xmx". When the value parses, the text quotes it in
 * that platform's syntax with a larger suggestion in megabytes; otherwise it gives general
 * instructions.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class VmOptionsHint
{
   private final String propertyPrefix;
   private final String appName;

   public VmOptionsHint(String propertyPrefix, String appName)
   {
      this.propertyPrefix = propertyPrefix;
      this.appName = appName;
   }

   public String buildMessage()
   {
      StringBuffer hint = new StringBuffer();
      hint.append("It is strongly recommended to restart ");
      hint.append(appName);
      hint.append(". To increase memory open ");

      // Without a settings file, which is always the case on platforms other than Windows and Mac,
      // the text points to the launcher script.
      File vmOptionsFile = findVmOptionsFile();
      if (vmOptionsFile != null) {
         hint.append(vmOptionsFile.getAbsolutePath());
      } else {
         hint.append("your launcher script");
      }

      hint.append(", ");

      String sMaxHeap = readMaxHeapSetting();
      if (sMaxHeap != null) {
         // Never null here, because readMaxHeapSetting only returns values that parseMemorySize
         // accepts.
         Long maxHeap = parseMemorySize(sMaxHeap);
         // Bytes are turned into rounded megabytes: "512m" is 536870912 bytes, which gives 512.
         int current = (int) Math.round(maxHeap.longValue() / (1024.0 * 1024.0));
         // Heaps below 100 MB grow by half and larger ones by 30%, and ceilToInt turns the result
         // into a multiple of 16. Example: 64 * 1.5 = 96 and 96 / 16 = 6, giving 96m; 320 * 1.3 =
         // 416 and 416 / 16 = 26, giving 416m.
         double increaseFactor = current < 100 ? 1.5 : 1.3;
         int suggestion = RoundingUtil.ceilToInt(current * increaseFactor / 16.0) * 16;

         if (Platform.isWindows()) {
            hint.append("change the line\n\n-Xmx");
            hint.append(sMaxHeap);
            hint.append("\n\nto a higher value (e.g. to -Xmx");
            hint.append(suggestion);
            hint.append("m)");
         } else {
            if (Platform.isMacRuntime()) {
               hint.append("change the line\n\n<string>-Xmx");
               hint.append(sMaxHeap);
               hint.append("</string>\n\nto a higher value (e.g. to <string>-Xmx");
               hint.append(suggestion);
               hint.append("m</string>)");
            } else {
               hint.append("change the line\n\nMAXIMUM_HEAP_SIZE=");
               hint.append(sMaxHeap);
               hint.append("\n\nresp.\n\n-Xmx");
               hint.append(sMaxHeap);
               hint.append("\n\nto a higher value (e.g. to MAXIMUM_HEAP_SIZE=");
               hint.append(suggestion);
               hint.append("m resp. -Xmx");
               hint.append(suggestion);
               hint.append("m)");
            }
         }
      } else {
         if (Platform.isWindows()) {
            hint.append("increase the\n\n-Xmx=... value\n\n");
         } else {
            if (Platform.isMacRuntime()) {
               hint.append("increase the\n\n<string>-Xmx=...</string> value\n\n");
            } else {
               hint.append("increase the\n\nMAXIMUM_HEAP_SIZE=... value\n\nresp. the\n\n-Xmx... value\n\n");
            }
         }
      }

      // The general instructions end in a blank line, so no space is added after them. The forms
      // that quote a value end in ")" and get one space.
      if (hint.charAt(hint.length() - 1) != '\n') {
         hint.append(" ");
      }
      hint.append("and restart ");
      hint.append(appName);
      hint.append(".");
      return hint.toString();
   }

   private String readMaxHeapSetting()
   {
      String maxHeap;
      if (Platform.isWindows()) {
         maxHeap = readXmxFromVmOptions();
      } else {
         if (Platform.isMacRuntime()) {
            maxHeap = readXmxFromPlist();
         } else {
            maxHeap = readXmxFromProperty();
         }
      }
      // Values that do not parse are dropped here, and buildMessage relies on this when it unboxes
      // the parsed size.
      if (parseMemorySize(maxHeap) == null) {
         maxHeap = null;
      }

      return maxHeap;
   }

   private File findVmOptionsFile()
   {
      if (Platform.isWindows()) {
         String moduleName = System.getProperty("exe4j.moduleName");
         if (moduleName == null) {
            return null;
         }
         // Example: "tool.exe" becomes "tool.vmoptions"; a name without a dot gives no file.
         int separator = moduleName.lastIndexOf('.');
         if (separator == -1) {
            return null;
         }
         File vmOptionsFile = new File(moduleName.substring(0, separator) + ".vmoptions");
         // The file must exist as a regular file, or null is returned.
         if (!vmOptionsFile.isFile()) {
            return null;
         }
         return vmOptionsFile;
      } else {
         if (Platform.isMacRuntime()) {
            File appRoot = InstallationPaths.findAppRoot();
            if (appRoot == null) {
               return null;
            }
            File infoPlist = new File(appRoot, "/Contents/Info.plist");
            return infoPlist.isFile() ? infoPlist : null;
         }
      }
      return null;
   }

   private String readXmxFromVmOptions()
   {
      File file = findVmOptionsFile();
      if (file == null) {
         return null;
      }
      try {
         BufferedReader reader = new BufferedReader(new FileReader(file));
         try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
               line = line.trim();
               if (line.startsWith("-Xmx")) {
                  // The first -Xmx line wins, so "-Xmx512m" gives "512m". The finally block closes
                  // the reader on this early return too.
                  return line.substring("-Xmx".length()).trim();
               }
            }
         } finally {
            reader.close();
         }
      } catch (IOException iox) {
         // A read failure is treated like a missing setting.
         return null;
      }

      return null;
   }

   private String readXmxFromPlist()
   {
      File file = findVmOptionsFile();
      if (file == null) {
         return null;
      }
      try {
         BufferedReader reader = new BufferedReader(new FileReader(file));
         try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
               line = line.trim();
               // Only a complete one-line entry counts: "<string>-Xmx256m</string>" gives "256m".
               if (line.startsWith("<string>-Xmx") && line.endsWith("</string>")) {
                  line = line.substring("<string>-Xmx".length()).trim();
                  return line.substring(0, line.length() - "</string>".length());
               }
            }
         } finally {
            reader.close();
         }
      } catch (IOException iox) {
         return null;
      }
      return null;
   }

   private String readXmxFromProperty()
   {
      // Used on platforms other than Windows and Mac; returns null if the property is not set.
      return System.getProperty(propertyPrefix + ".vm-xmx");
   }

   private static Long parseMemorySize(String s)
   {
      long multiplier;
      // a value without unit suffix consists of digits only
      int suffixLength = 1;

      // A blank or null string gives null before any character is examined.
      s = Formatter2.trimToNull(s);
      if (s == null) {
         return null;
      }

      // The last character picks the unit, in either case. For example, "2G" is 2 * 1073741824
      // bytes, and "512" has no suffix and stays 512.
      switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
         case 'k':
            multiplier = 1024;
            break;
         case 'm':
            multiplier = 1024 * 1024;
            break;
         case 'g':
            multiplier = 1024 * 1024 * 1024;
            break;
         case 'b':
            multiplier = 1;
            break;
         default:
            if (Character.isDigit(s.charAt(s.length() - 1))) {
               multiplier = 1;
               suffixLength = 0;
            } else {
               return null;
            }
      }

      try {
         // The text before the suffix must be a plain number. "512mb" ends in 'b' with multiplier
         // 1, so "512m" fails to parse and the result is null.
         return new Long(Long.parseLong(s.substring(0, s.length() - suffixLength)) * multiplier);
      } catch (NumberFormatException x) {
         // ignore
      }
      return null;
   }
}
