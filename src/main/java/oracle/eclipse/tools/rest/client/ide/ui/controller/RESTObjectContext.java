/*
 * Carries what CodeModelGenerator needs for one generation run: the API root, the complex types to
 * turn into Java, the generation model and the file provider that places the output. The
 * constructor sets only the name, target file, API and types, so the model and the file provider
 * stay null until setModel and setModelFileProvider are called.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.common.services.appgen.generators.DefaultContext;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.core.resources.IFile;

public class RESTObjectContext extends DefaultContext
{
	private IJavaProjectFileProvider modelFileProvider;
	private Root _api;
	private List<ComplexType> _complexTypes = Collections.emptyList();
	private GenerationModel model;
	
  public RESTObjectContext(String name, IFile targetFile, Root api, List<ComplexType> complexTypes) {
    super(name, targetFile, null);
    
    _api = api;

    // A null list keeps the immutable empty default, so getComplexTypes returns null only if
    // setComplexTypes is given null.
    if (complexTypes != null)
      _complexTypes = complexTypes;
  }
  
  public GenerationModel getModel()
  {
    return model;
  }
  
  public IJavaProjectFileProvider getModelFileProvider()
  {
    return modelFileProvider;
  }
  
  public void setModelFileProvider(IJavaProjectFileProvider modelFileProvider)
  {
    this.modelFileProvider = modelFileProvider;
  }
  
	
	public Root getApi() {
		return _api;
	}

	public void setApi(Root _api) {
		this._api = _api;
	}

	public List<ComplexType> getComplexTypes() {
		return _complexTypes;
	}

	public void setComplexTypes(List<ComplexType> _complexTypes) {
		this._complexTypes = _complexTypes;
	}

	public void setModel(GenerationModel model) {
		this.model = model;
	}
}
