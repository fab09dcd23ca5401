/*
 * Saved options for how transactions are shown: four visibility flags, an aligned-layout flag and
 * a layout id. visitFile writes them and visitDirectory reads them back under the same keys, using
 * the current values as fallbacks. When a key is added or renamed, both methods must be changed
 * together. createDescriptor registers the class with its factory so the settings can be stored.
 */
package talvatra;

public final class TransactionDisplaySettings implements Handler2
{
   /**
    * All flags default to true; the layout id starts as null.
    */
   private boolean displayAuthor = true;
   private boolean displayFileCount = true;
   private boolean displayTime = true;
   private boolean displayTrunkBranchTag = true;
   private boolean alignedLayout = true;

   private String layoutId;

   public static ClassRegistry createDescriptor()
   {
      ClassRegistry result = new ClassRegistry();
      Class settingsClass = transactionSettingsClass;
      if (settingsClass == null) {
         // The component type of an empty array of this type is this class itself. It is stored in
         // the static field so later calls skip this step.
         settingsClass = new TransactionDisplaySettings[0].getClass().getComponentType();
         transactionSettingsClass = settingsClass;
      }

      result.register("TransactionDisplaySettings", settingsClass, new TransactionDisplaySettingsFactory());
      return result;
   }

   public boolean isDisplayAuthor()
   {
      return displayAuthor;
   }

   public void setDisplayAuthor(boolean displayAuthor)
   {
      this.displayAuthor = displayAuthor;
   }

   public boolean isDisplayFileCount()
   {
      return displayFileCount;
   }

   public void setDisplayFileCount(boolean displayFileCount)
   {
      this.displayFileCount = displayFileCount;
   }

   public boolean isDisplayTime()
   {
      return displayTime;
   }

   public void setDisplayTime(boolean displayTime)
   {
      this.displayTime = displayTime;
   }

   public boolean isDisplayTrunkBranchTag()
   {
      return displayTrunkBranchTag;
   }

   public void setDisplayTrunkBranchTag(boolean displayTrunkBranchTag)
   {
      this.displayTrunkBranchTag = displayTrunkBranchTag;
   }

   public boolean isAlignedLayout()
   {
      return alignedLayout;
   }

   public void setAlignedLayout(boolean alignedLayout)
   {
      this.alignedLayout = alignedLayout;
   }

   public String getLayoutId()
   {
      return layoutId;
   }

   public void setLayoutId(String layoutId)
   {
      this.layoutId = layoutId;
   }

   public void visitFile(KeymapWriter target)
   {
      // The stored keys carry a "displayTransaction" prefix that the field names lack, except for
      // alignedLayout and layoutId.
      target.setBoolean("displayTransactionAuthor", displayAuthor);
      target.setBoolean("displayTransactionFileCount", displayFileCount);
      target.setBoolean("displayTransactionTime", displayTime);
      target.setBoolean("displayTransactionTrunkBranchTag", displayTrunkBranchTag);
      target.setBoolean("alignedLayout", alignedLayout);
      // A null layout id is passed on as it is.
      target.setString("layoutId", layoutId);
   }

   public void visitDirectory(KeymapStore source) throws KeywordSubstitutionException
   {
      // Each read passes the current value as the fallback, so a store missing a key keeps the
      // default or earlier value.
      displayAuthor = source.getBoolean("displayTransactionAuthor", displayAuthor);
      displayFileCount = source.getBoolean("displayTransactionFileCount", displayFileCount);
      displayTime = source.getBoolean("displayTransactionTime", displayTime);
      displayTrunkBranchTag = source.getBoolean("displayTransactionTrunkBranchTag", displayTrunkBranchTag);
      alignedLayout = source.getBoolean("alignedLayout", alignedLayout);
      layoutId = source.getString("layoutId", layoutId);
   }

   static Class transactionSettingsClass;
}
