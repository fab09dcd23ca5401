/*
 * Fixed English labels and a tooltip for showing transactions in the standalone transactions
 * window.
 */
package talvatra;

public final class TransactionWindowStrings
{
  public static String getTransactionLabel()
  {
    return "Transaction";
  }

  public static String getTransactionsLabel()
  {
    return "Transactions";
  }

  public static String getShowTransactionsLabel()
  {
    return "Show Transactions";
  }

  public static String getShowTransactionsTooltip()
  {
    return "Show the (standalone) Transactions Window.";
  }
}
