/*
 * Action that runs a CopyOperation of the source list onto the destination, named by the given
 * command, either moving or copying.
 */
package talvatra;

import java.util.List;

class ListOperationAction extends ConfirmableAction {
  final List sources;
  final RepositoryPath destination;
  final boolean move;
  final String commandName;
  final ProjectDropHandler owner;

  ListOperationAction(ProjectDropHandler owner, List sources, RepositoryPath destination, boolean move, String commandName) {
    this.owner = owner;
    
    this.sources = sources;
    this.destination = destination;
    this.move = move;
    this.commandName = commandName;
  }

  public void run() {
    // The third argument is the inverse of move, so a move passes false.
    CopyOperation op = new CopyOperation(sources, destination, !move);
    Operations.execute(ProjectDropHandler.getContext(owner), op, CommandSpec.named(commandName));
  }
}
