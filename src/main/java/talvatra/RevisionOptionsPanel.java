/*
 * Port input panel with two radio options in one ButtonGroup and an integer field limited to 0
 * through 65535, the TCP port range. The field is enabled only while the second option is
 * selected, and getValue returns null while it is disabled, otherwise the entered number. Both
 * options report changes to this listener, which reacts only to events identical to one of them.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class RevisionOptionsPanel extends ComponentPanel implements ChangeSetListener
{
	private final RadioButtonOption firstOption;
	private final RadioButtonOption secondOption;
	private final IntegerRangeField spinnerModel;



	public RevisionOptionsPanel()
	{
		super( RepositoryLabels.serverPortLabel(), null );

		ButtonGroup buttonGroup;

		buttonGroup = new ButtonGroup();
		firstOption = new RadioButtonOption( RepositoryLabels.defaultLabel(), buttonGroup );
		secondOption = new RadioButtonOption( RepositoryLabels.nonDefaultLabel(), buttonGroup );
		spinnerModel = IntegerRangeField.create( "", 0, 65535 );

		firstOption.refresh2();
		// Sets the field's initial enabled state before the listeners are attached.
		onOptionChanged( firstOption );

		firstOption.addListener( this );
		secondOption.addListener( this );
	}



	protected JComponent createComponent()
	{
		FormLayoutBuilder builder;

		builder = new FormLayoutBuilder();

		builder.newRow();
		builder.add( firstOption.getComponent(), 0, builder.nextColumnIndex() );
		builder.nextMinorColumnIndex();
		builder.add( secondOption.getComponent(), 0, builder.nextColumnIndex() );
		builder.nextMinorColumnIndex();
		builder.add( spinnerModel.getField().getComponent(), 0, builder.nextColumnIndex() );

		return builder.getContainer();
	}



	public void onTargetChanged(ChangeEvent2 e)
	{
		onOptionChanged( e );
	}



	public void onOptionChanged(ChangeEvent2 e)
	{
		if ( e == firstOption || e == secondOption )
		{
			spinnerModel.getField().setEnabled( secondOption.isSelected2() );
			if ( secondOption.isSelected2() )
				spinnerModel.getField().setFocused( true );
		}
	}



	public Integer getValue() throws ItemException
	{
		if ( !spinnerModel.getField().isEnabled() )
			return null;

		return spinnerModel.getIntegerValue();
	}



	public void setValue(Integer port)
	{
		if ( port != null )
		{
			spinnerModel.setValue( port.intValue() );
			secondOption.refresh2();
		}
		else
			firstOption.refresh2();

		// secondOption is passed only to satisfy the identity check; the state is read from the
		// second option whatever the argument.
		onOptionChanged( secondOption );
	}



	public void registerOptions(MnemonicAssigner assigner)
	{
		assigner.addItem( firstOption );
		assigner.addItem( secondOption );
	}
}
