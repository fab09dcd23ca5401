/*
 * Builds the registry of comparison settings types. Two classes are registered under names with
 * their factories, then everything from the editor settings registry is added, then one name with
 * a factory only. The class objects are looked up once and kept in static fields.
 */
package talvatra;

public final class CompareSettingsFactory
{
   public static ClassRegistry createCompareSettings()
   {
      ClassRegistry result = new ClassRegistry();
      Class compareSettingsClass = CompareSettingsFactory.compareSettingsClass;
      if (compareSettingsClass == null) {
         // The component type of an empty SimpleHandler array is the SimpleHandler class itself.
         // It is stored in the static field so later calls skip this step.
         compareSettingsClass = new SimpleHandler[0].getClass().getComponentType();
         CompareSettingsFactory.compareSettingsClass = compareSettingsClass;
      }

      result.register("CompareSettings", compareSettingsClass,
            new SimpleHandlerFactory());
      Class fileComparatorClass = CompareSettingsFactory.fileComparatorClass;
      if (fileComparatorClass == null) {
         fileComparatorClass = new FileCompareSettings[0].getClass().getComponentType();
         CompareSettingsFactory.fileComparatorClass = fileComparatorClass;
      }
      result.register("FileComparator", fileComparatorClass,
            new FileCompareSettingsFactory());
      result.registerAll(CompareEditorSettings.createRegistry());
      // Registered without a class object, unlike the first two entries.
      result.register("FileCompareSettings", new SimpleHandlerFactoryAlt());
      return result;
   }

   private CompareSettingsFactory()
   { }

   static Class compareSettingsClass;
   static Class fileComparatorClass;
}
