/*
 * Operation over two RepositoryConfig nodes and a ChoicePanel form; may fail with ItemException.
 */
package talvatra;

interface TwoWayOperation
{
	void apply(RepositoryConfig node1, RepositoryConfig node2, ChoicePanel form) throws ItemException;
}
