/*
 * Dialog panel wrapping a ViewModeSwitch over a FlatItemList; getResult returns the switch's
 * current mode.
 */
package talvatra;

import javax.swing.JComponent;

final class AddDepthPanel extends ButtonPanelBase
{
	private final ViewModeSwitch panel;



	/**
	 * The panel must exist before initialize, because initButtons and createPanel use it.
	 */
	public AddDepthPanel( PanelProvider panelProvider,ActionSource actionSource )
	{
		panel = new ViewModeSwitch( panelProvider,actionSource );
		initialize();
	}



	protected void onShow()
	{
		super.onShow();

		// The mode is reset on every show, so a mode chosen earlier does not carry over to the
		// next display.
		this.panel.setMode( ChoiceMode.INFINITY );
	}



	protected JComponent createPanel()
	{
		return panel.buildComponent( new FlatItemList() );
	}



	public ChoiceMode getResult()
	{
		return this.panel.getMode();
	}
}
