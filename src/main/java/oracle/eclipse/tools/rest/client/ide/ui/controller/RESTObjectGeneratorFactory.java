/*
 * Builds the context factory for REST object generation by wrapping a RESTObjectsGenContextFactory
 * in a composite factory.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import oracle.eclipse.tools.common.services.appgen.generators.CompositeGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.rest.client.ide.Activator;

/**
 * Creates the generation context factory
 *
 */
public class RESTObjectGeneratorFactory
{
  @SuppressWarnings("deprecation")
  public static IGenerationContextFactory createGenerationContextFactory(
    final GenerationModel generationModel,
    final IJavaProjectFileProvider modelFileProvider)
  {
    // Missing inputs are logged and answered with null instead of an exception; CodeModelGenerator
    // then reports a fatal error when its factory is null.
    if(generationModel == null)
    {
      IllegalArgumentException iae = new IllegalArgumentException("Program Error: Business Model is null"); //$NON-NLS-1$
      LoggingService.logException(Activator.PLUGIN_ID, iae);
      return null;
    }
    
    if(modelFileProvider == null)
    {
      IllegalArgumentException iae = new IllegalArgumentException("Program Error: Project model file provider is null"); //$NON-NLS-1$
      LoggingService.logException(Activator.PLUGIN_ID, iae);
      return null;
    }
    
    // The composite is given a single child, so all contexts come from the one generation model
    // and its file provider.
    CompositeGenerationContextFactory contextFactory = new CompositeGenerationContextFactory();
    contextFactory.add(new RESTObjectsGenContextFactory(generationModel, modelFileProvider));

    return contextFactory;
  }
}
