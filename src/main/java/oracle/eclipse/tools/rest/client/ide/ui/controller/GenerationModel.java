/*
 * Adds to the standalone generation model a REST service context, which the generator reads for
 * its needsSaving check.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.client.profile.StandaloneGenerationModel;

/**
 * Extends model used for code generation with API-level model.
 */
public class GenerationModel extends StandaloneGenerationModel
{

  
  private IRESTServiceContext context;

  public GenerationModel()
  {
    super();
  }

  public void dispose()
  {
    super.dispose();
    // The context reference is dropped after the superclass cleanup, so getContext returns null
    // once disposed.
    context = null;
  }
    
  public void setContext(final IRESTServiceContext context)
  {
    this.context = context;
  }
  
  public IRESTServiceContext getContext()
  {
    return context;
  }

  
}
