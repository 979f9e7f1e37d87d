/*
 * Base type for a unit of work that a caller runs through execute().
 */
package mapstyle;

public abstract class ResourceTask {
  abstract public void execute();
}
